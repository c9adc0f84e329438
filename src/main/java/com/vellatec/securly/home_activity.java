/*
 * Shows the signed-in user's saved passwords and notes, read from the realtime database under that
 * user's uid, in two list panes. Only one pane is visible at a time. The two buttons swap the
 * panes. Two value listeners, one on Password_Done and one on Notes_Done, each rebuild their list
 * field from the full set of children and set a fresh adapter on every data change. This way the
 * lists follow any change to the stored data for as long as the listeners stay attached.
 */
package com.vellatec.securly;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class home_activity extends AppCompatActivity {
    Button passwords_button, notes_button;
    LinearLayout password_pane, notes_pane;
    ListView password_list, notes_list;
    /**
     * Owned by the Password_Done listener, which empties and refills it on each callback; the
     * adapter is given this same list.
     */
    List<Users> usersList = new ArrayList<>();
    List<Notes> notesList = new ArrayList<>();
    DatabaseReference databaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        passwords_button = findViewById(R.id.passwords_button);
        notes_button = findViewById(R.id.notes_button);
        password_pane = findViewById(R.id.password_pane);
        notes_pane = findViewById(R.id.notes_pane);
        password_list = findViewById(R.id.password_list);
        notes_list = findViewById(R.id.notes_list);

        // Each button shows its own pane and sets the other to GONE, not INVISIBLE, so the shown
        // pane takes the full space.
        passwords_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                password_pane.setVisibility(View.VISIBLE);
                notes_pane.setVisibility(View.GONE);
            }
        });
        notes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notes_pane.setVisibility(View.VISIBLE);
                password_pane.setVisibility(View.GONE);
            }
        });

        // Needs a signed-in user; pre_login opens this activity only after sign-in succeeds, which
        // sets the current user.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Every path read below sits under the uid node, so each account sees only its own
        // Password_Done and Notes_Done children.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(uid);

        // The listener fires once with the current data and again after each change at or below
        // Password_Done, always with the whole subtree.
        databaseReference.child("Password_Done").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback carries every child, not just the changed ones, so keeping old
                // entries would list each item twice after the first update.
                usersList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped field by field onto a Users object, in the database's
                    // key order.
                    usersList.add(postSnapshot.getValue(Users.class));
                }
                // A new adapter per callback makes the list redraw from the refilled usersList.
                password_list.setAdapter(new PasswordinfoAdapter(home_activity.this, usersList));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        databaseReference.child("Notes_Done").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared for the same reason as usersList: each snapshot holds the full set of
                // notes.
                notesList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    notesList.add(postSnapshot.getValue(Notes.class));
                }
                notes_list.setAdapter(new NotesinfoAdapter(home_activity.this, notesList));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}

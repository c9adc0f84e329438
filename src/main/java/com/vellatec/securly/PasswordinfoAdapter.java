/*
 * Binds each Users entry in a list to a row showing its type, user name and password for a
 * ListView. Tapping the type shows a hint, and long-pressing it deletes that entry's node under
 * the signed-in user's Password_Done branch. Tapping the user name or the password copies that
 * text to the clipboard. The uid is looked up inside the long-press handler, at the moment of
 * deletion.
 */
package com.vellatec.securly;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class PasswordinfoAdapter extends ArrayAdapter<Users> {

    private Activity context;
    private List<Users> usersList;

    public PasswordinfoAdapter(Activity context, List<Users> usersList){
        super(context,R.layout.pass_list_view,usersList);
        this.context=context;
        this.usersList=usersList;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call rather than reusing convertView, so each row's
        // listeners belong to that row alone.
        View listViewItem = inflater.inflate(R.layout.pass_list_view, null, true);

        final TextView view_Type = (TextView) listViewItem.findViewById(R.id.view_type);
        final TextView view_UName =(TextView) listViewItem.findViewById(R.id.view_username);
        final TextView view_Password =(TextView) listViewItem.findViewById(R.id.view_password);

        // Effectively final, so the anonymous long-press listener can capture it and each row
        // deletes its own entry.
        Users users = usersList.get(position);

       view_Type.setText(users.getUserType());
        view_UName.setText(users.getUserName());
        view_Password.setText(users.getUserPassword());

        view_Type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"Long Press to Delete", Toast.LENGTH_SHORT).show();
            }
        });

        view_Type.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Read when the row is pressed, so the delete targets whoever is signed in at that
                // moment.
                String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                // Only the database node is removed; usersList is untouched, so the row remains
                // until that list changes and the adapter is notified. Returning true consumes the
                // long press so the tap toast does not also show.
                FirebaseDatabase.getInstance().getReference().child(uid).child("Password_Done").child(users.getUserId()).removeValue();
                return true;

            }
        });

        view_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the password as displayed in the row; "label" is only the clip's
                // description, not the copied content.
                ClipData clip = ClipData.newPlainText("label",view_Password.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,"Copied Password", Toast.LENGTH_SHORT).show();
            }
        });

         view_UName.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                 // Same copy path as the password, using the user name view's displayed text.
                 ClipData clip = ClipData.newPlainText("label",view_UName.getText().toString());
                 clipboard.setPrimaryClip(clip);
                 Toast.makeText(context,"Copied User", Toast.LENGTH_SHORT).show();
             }
         });


        return listViewItem;
    }
}

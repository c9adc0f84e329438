/*
 * Binds each Notes entry in a list to a row showing its name and note for a ListView. Tapping the
 * name shows a hint, and long-pressing it deletes the entry's node under the signed-in user's
 * Notes_Done branch. Tapping the note copies its text to the clipboard. The same list passed to
 * the constructor is read in getView.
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

public class NotesinfoAdapter extends ArrayAdapter<Notes> {

    private Activity context;
    private List<Notes> notesList;
    private FirebaseAuth mAuth;
    private String usID;

    public NotesinfoAdapter(Activity context, List<Notes> notesList){
        super(context,R.layout.notes_list_view,notesList);
        this.context=context;
        this.notesList=notesList;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call rather than reusing convertView, so each row's
        // listeners capture that row's own entry.
        View listViewItem = inflater.inflate(R.layout.notes_list_view, null, true);

        final TextView view_Name = (TextView) listViewItem.findViewById(R.id.view_name);
        final TextView view_Notes =(TextView) listViewItem.findViewById(R.id.view_notes);

        mAuth = FirebaseAuth.getInstance();
        // Stored in a field shared by all rows and overwritten each time a row is built; the
        // long-press delete reads it at press time.
        usID= mAuth.getCurrentUser().getUid();
        final Notes notes = notesList.get(position);

        view_Name.setText(notes.getUserName());
        view_Notes.setText(notes.getUserNote());

        view_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"Long Press To Delete", Toast.LENGTH_SHORT).show();
            }
        });

        view_Name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only removes the database node; notesList is untouched, so the row stays until
                // that list changes and the adapter is notified. Returning true consumes the long
                // press so the tap toast does not also fire.
                FirebaseDatabase.getInstance().getReference().child(usID).child("Notes_Done").child(notes.getUserId()).removeValue();
                return true;
            }
        });


        view_Notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text as shown in the row; "label" is only the clip's description, not
                // copied content.
                ClipData clip = ClipData.newPlainText("label",view_Notes.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,"Note Copied", Toast.LENGTH_SHORT).show();
            }
        });

        return listViewItem;
    }
}

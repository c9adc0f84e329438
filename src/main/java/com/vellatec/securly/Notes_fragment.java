/*
 * Collects a name and a note from two input fields and stores them as one record under the
 * signed-in user's Notes_Done branch in Firebase Realtime Database. The save button checks
 * connectivity first and shows a warning dialog when offline. When online it calls addNotes, which
 * validates both fields and writes a record keyed by a push-generated id. Text and focus listeners
 * re-run per-field validation so error messages follow the field contents. Every later method uses
 * the views and database references assigned in onCreateView.
 */
package com.vellatec.securly;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Notes_fragment extends Fragment {

    EditText name_editText, notes_editText;
    Button Psave_button;
    private FirebaseAuth mAuth;
    private FirebaseDatabase mFirebaseDatabase;
    DatabaseReference databaseReference;



    private TextInputLayout Name_layout, Notes_layout;


    public Notes_fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_notes, container, false);
        mAuth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Root reference; addNotes draws new keys from it and also writes under the user's uid
        // child of it.
        databaseReference = mFirebaseDatabase.getReference();


        Name_layout = (TextInputLayout)view.findViewById(R.id.cName_layout);
        Notes_layout =(TextInputLayout)view.findViewById(R.id.Notes_layout);
        name_editText =(EditText)view.findViewById(R.id.name_editText);
        notes_editText= (EditText)view.findViewById(R.id.notes_editText);
        Psave_button = (Button)view.findViewById(R.id.Psave_button);

        // Offline taps change nothing but show the dialog; online taps show "Saving..." until
        // addNotes sets the label back to "Save" on an early return or after writing.
        Psave_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (isNetworkConnectionAvailable()) {
                    Psave_button.setText("Saving...");
                    addNotes();
                }

            }
        });


        // afterTextChanged runs after every edit, so the name error appears once the field is
        // emptied and clears on the first character typed.
        name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateEditText(s);
            }
        });

        notes_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateEditTextNotes(s);

            }
        });



        // Also validates when the field loses focus, which catches a field the user visited but
        // never edited; gaining focus does nothing.
        name_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) validateEditText(((EditText) v).getText());
            }
        });

        notes_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) validateEditTextNotes(((EditText) v).getText());
            }
        });

        return view;
    }

    /**
     * Checks the name before the notes and returns at the first empty one with an error on its
     * layout and the label restored. Example: name "Bank" and empty notes pass the first check,
     * then Notes_layout gets "Please Fill The Blank" and nothing is written.
     */
    public void addNotes(){
        String Name = name_editText.getText().toString();
        String notes = notes_editText.getText().toString();

        if (TextUtils.isEmpty(Name)) {
            if(name_editText.getText().toString().isEmpty()){
                Name_layout.setError("Please Fill The Blank");
            }else {
                Name_layout.setError("Please Check Your Email Id");
            }
            Psave_button.setText("Save");

            return;
        }

        if (TextUtils.isEmpty(notes)) {
            if(notes_editText.getText().toString().isEmpty()){
                Notes_layout.setError("Please Fill The Blank");
            }else {
                Notes_layout.setError("Please enter your password ");
            }
            Psave_button.setText("Save");

            return;
        }

        if (!TextUtils.isEmpty(Name)&&!TextUtils.isEmpty(notes) ) {

            // push().getKey() makes a unique child key locally without writing anything; the same
            // key goes into the Notes object and names its node.
            String id =  databaseReference.push().getKey();

            Notes notes1= new Notes(id ,Name,notes);
            if(!notes1.equals("")){
                String uid = mAuth.getCurrentUser().getUid();
                // Writes to <uid>/Notes_Done/<id>; setValue completes asynchronously, and the form
                // is cleared and "Saved" shown without waiting for it.
                databaseReference.child(uid).child("Notes_Done").child(id).setValue(notes1);
                name_editText.setText("");
                notes_editText.setText("");
                // Clearing the fields above fired their watchers, which set blank errors;
                // disabling the error state here hides those so the empty form is not shown as
                // invalid.
                Name_layout.setErrorEnabled(false);
                Notes_layout.setErrorEnabled(false);
                Toast.makeText(getActivity(), "Saved", Toast.LENGTH_LONG).show();
                Psave_button.setText("Save");
            }

        } else {
            Toast.makeText(getActivity(), "Fill the Blank", Toast.LENGTH_LONG).show();
            Psave_button.setText("Save");

        }

    }

    /**
     * TextUtils.isEmpty treats null and zero length as blank, so a lone space counts as filled.
     */
    private void validateEditText(Editable s) {
        if (!TextUtils.isEmpty(s)) Name_layout.setError(null);
        else Name_layout.setError("Please Fill The Blank");
    }

    private void validateEditTextNotes(Editable s) {
        if (!TextUtils.isEmpty(s)) Notes_layout.setError(null);
        else Notes_layout.setError("Please Fill The Blank");
    }

    /**
     * Builds a new dialog on each call; its only button dismisses it, and the save is not retried,
     * so the user taps save again once connected.
     */
    public void checkNetworkConnection(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.warning_dialog2);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns true only when an active network exists and reports connected; on false it has
     * already shown the dialog, so the click handler just skips the save.
     */
    public boolean isNetworkConnectionAvailable(){
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
            Log.d("Network","Connected");
        }else {
            checkNetworkConnection();
            Log.d("Network","Not Connected");
        }

        return isAvailable;
    }
}

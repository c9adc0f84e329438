/*
 * Collects a type, a user name and a password from three fields and stores them as one record
 * under the signed-in user's Password_Done branch in Firebase Realtime Database. The save button
 * checks connectivity first and shows a warning dialog when offline. When online it calls
 * addUsers, which validates the fields in order and writes a record keyed by a push-generated id.
 * Text watchers and focus listeners keep each field's error message in step with whether it is
 * blank. The views and references set in onCreateView are shared by all later methods.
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

public class Password_fragment extends Fragment {
    EditText type_editText, Uname_editText,Password_editText;
    Button Psave_button;
    private FirebaseAuth mAuth;
    private FirebaseDatabase mFirebaseDatabase;
    DatabaseReference databaseReference;



    TextInputLayout Type_layout,Uname_layout,Password_layout;


    public Password_fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_password, container, false);
        mAuth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Root reference; addUsers both draws push keys from it and writes under
        // <uid>/Password_Done.
        databaseReference = mFirebaseDatabase.getReference();

        type_editText=(EditText)view.findViewById(R.id.type_editText);
        // The user name field and its layout are bound to the email_editText and Email_layout
        // views, so the stored user name is whatever is typed there.
        Uname_editText= (EditText)view.findViewById(R.id.email_editText);
        Password_editText= (EditText)view.findViewById(R.id.password_editText);

        Type_layout=(TextInputLayout)view.findViewById(R.id.Type_layout);
        Uname_layout= (TextInputLayout)view.findViewById(R.id.Email_layout);
        Password_layout =(TextInputLayout)view.findViewById(R.id.Password_layout);

        Psave_button = (Button)view.findViewById(R.id.Psave_button);




        // Offline taps leave the label and fields untouched; online taps show "Saving..." until
        // addUsers sets the label back.
        Psave_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkConnectionAvailable()) {
                    Psave_button.setText("Saving...");
                    addUsers();
                }

            }
        });


        // Each of the three watchers validates only its own field after every edit, so an error
        // appears when that field becomes empty and clears when a character is typed.
        type_editText.addTextChangedListener(new TextWatcher() {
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

        Uname_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateEditTextUname(s);
            }
        });

        Password_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateEditTextPassword(s);

            }
        });





        // Focus loss triggers the same checks, catching a field that was visited but never edited,
        // which the watchers alone would not flag.
        type_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) validateEditText(((EditText) v).getText());
            }
        });

        Uname_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) validateEditTextUname(((EditText) v).getText());
            }
        });

        Password_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) validateEditTextPassword(((EditText) v).getText());
            }
        });



        return view;
    }


    /**
     * Validates type, then user name, then password, returning at the first empty one with an
     * error on its layout and the button label restored. Example: type "Email", user name "user1",
     * empty password; the first two checks pass, Password_layout gets "Please Fill The Blank" and
     * nothing is written.
     */
    public void addUsers(){

        String type = type_editText.getText().toString();
        String uname = Uname_editText.getText().toString();
        String password= Password_editText.getText().toString();

        if (TextUtils.isEmpty(type)) {
            if(type_editText.getText().toString().isEmpty()){
                Type_layout.setError("Please Fill The Blank");
            }else {
                Type_layout.setError("Please Check Your Email Id");
            }
            Psave_button.setText("Save");

            return;
        }

        if (TextUtils.isEmpty(uname)) {
            if(Uname_editText.getText().toString().isEmpty()){
                Uname_layout.setError("Please Fill The Blank");
            }else {
                Uname_layout.setError("Please enter your password ");
            }
            Psave_button.setText("Save");

            return;
        }
        if (TextUtils.isEmpty(password)) {
            if(Password_editText.getText().toString().isEmpty()){
                Password_layout.setError("Please Fill The Blank");
            }else {
                Password_layout.setError("Please confirm your password ");
            }
            Psave_button.setText("Save");

            return;
        }

        if (!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(uname) &&!TextUtils.isEmpty(password) ) {

            // push().getKey() makes a unique child key locally without writing; the same key goes
            // into the Users object and names its node.
            String id =  databaseReference.push().getKey();

            Users users= new Users(id ,type,uname,password);
            if(!users.equals("")){
                String uid = mAuth.getCurrentUser().getUid();
                // Writes to <uid>/Password_Done/<id>; setValue completes asynchronously, and the
                // form is cleared and "Saved" shown without waiting for it.
                databaseReference.child(uid).child("Password_Done").child(id).setValue(users);
                // Clearing each field fires its watcher, which sets "Please Fill The Blank";
                // disabling the error state below hides those messages so the empty form is not
                // shown as invalid.
                type_editText.setText("");
                Uname_editText.setText("");
                Password_editText.setText("");
                Type_layout.setErrorEnabled(false);
                Uname_layout.setErrorEnabled(false);
                Password_layout.setErrorEnabled(false);
                Toast.makeText(getActivity(), "Saved", Toast.LENGTH_LONG).show();
                Psave_button.setText("Save");
            }

        } else {

            Psave_button.setText("Save");

        }


    }


    /**
     * TextUtils.isEmpty treats zero length as blank; whitespace counts as content.
     */
    private void validateEditText(Editable s) {
        if (!TextUtils.isEmpty(s)) Type_layout.setError(null);
        else Type_layout.setError("Please Fill The Blank");
    }

    /**
     * Unlike the other validators this also toggles the error state itself. For an empty field the
     * error is enabled and shown. For any non-empty one the second block's message is set and then
     * replaced by the third block's, so the error ends cleared and disabled. Example: typing "a"
     * gives length 1, both later blocks run, and the layout shows no error.
     */
    private void validateEditTextUname(Editable s) {
        if (s.length() == 0) {
            Uname_layout.setErrorEnabled(true);
            Uname_layout.setError("Please Fill The Blank");
        }

        if (s.length() > 0) {
            Uname_layout.setError("PLease Fill The Blank");
            Uname_layout.setErrorEnabled(true);
        }
        if (s.length() > 0) {
            Uname_layout.setError(null);
            Uname_layout.setErrorEnabled(false);
        }

    }


    private void validateEditTextPassword(Editable s) {
        if (!TextUtils.isEmpty(s)) Password_layout.setError(null);
        else Password_layout.setError("Please Fill The Blank");
    }

    /**
     * Creates a new dialog on each call; its only button dismisses it and the save is not retried.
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
     * True only when an active network exists and reports connected; on false the dialog has
     * already been shown, so the click handler only skips the save.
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

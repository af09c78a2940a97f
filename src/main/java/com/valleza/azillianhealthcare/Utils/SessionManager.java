/*
 * Keeps the login session in a private SharedPreferences file. A login writes a logged-in flag
 * plus user id, name, mobile and token, and readers get them back through isLoggedIn, checkLogin
 * and a details map. Clearing removes every key; logout also clears and then opens the login
 * screen. A single editor is created in the constructor and reused by every write, and each write
 * ends with a synchronous commit.
 */
package com.valleza.azillianhealthcare.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valleza.azillianhealthcare.Activity.LoginActivity;

import java.util.HashMap;

@SuppressLint("CommitPrefEdits")
public class SessionManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    // Shared preferences file name
    private static final String PREF_NAME = "userdetail";
    private static final String IS_LOGIN = "IsLoggedIn";

    /**
     * These public keys are also the keys of the map returned by getUserDetails, so callers read
     * values with them.
     */
    public static final String user_Id = "uid";
    public static final String user_name = "uname";
    public static final String user_mobile = "umobile";
    public static final String user_token = "u_token";


    // Keeps the preferences file private to the app
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // The editor is shared, so any changes left uncommitted by one method are written by the
        // next commit.
        editor = pref.edit();
    }


    /**
     * All four values and the flag go in one commit. Any exception is only printed, so the caller
     * gets no signal that storing failed.
     */
    public void createLoginSession(String id, String name, String mobile, String token) {
        try {
            // Storing login value as TRUE
            editor.putBoolean(IS_LOGIN, true);
            editor.putString(user_Id, id);
            editor.putString(user_name, name);
            editor.putString(user_mobile, mobile);
            editor.putString(user_token, token);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Check login method will check user login status
     * Returns 1 if the user is logged in, 0 otherwise
     */
    public int checkLogin() {

        // Callers get 1 or 0 instead of a boolean; both come straight from isLoggedIn.
        if (!this.isLoggedIn()) {
            return 0;
        } else {
            return 1;
        }
    }


    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // user id
        user.put(user_Id, pref.getString(user_Id, null));
        user.put(user_name, pref.getString(user_name, null));
        user.put(user_mobile, pref.getString(user_mobile, null));
        user.put(user_token, pref.getString(user_token, null));

        // return user
        return user;
    }

    public void clearUser() {
        // clear removes every key in this file, including the logged-in flag, so isLoggedIn
        // returns false afterwards.
        editor.clear();
        editor.commit();
    }

    public void logoutUser() {
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities from stack
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required when _context is not an Activity, such as an application context;
        // without it, startActivity throws.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    public boolean isLoggedIn() {
        // This defaults to false when the flag was never written or has been cleared.
        return pref.getBoolean(IS_LOGIN, false);
    }

}

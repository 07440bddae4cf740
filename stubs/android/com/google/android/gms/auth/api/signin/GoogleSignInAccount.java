// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms:play-services-auth):
// the signed-in person's id, name, photo and id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String mId;
    private final String mDisplayName;
    private final String mPhotoUrl;
    private final String mIdToken;

    public GoogleSignInAccount(String id, String displayName, String photoUrl, String idToken) {
        mId = id;
        mDisplayName = displayName;
        mPhotoUrl = photoUrl;
        mIdToken = idToken;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * A String here, where the real getPhotoUrl returns a Uri.
     */
    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getIdToken() {
        return mIdToken;
    }
}

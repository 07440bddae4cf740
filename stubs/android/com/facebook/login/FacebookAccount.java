// Stand-in for the Facebook SDK's logged-in user (com.facebook.android:facebook-login, Profile +
// AccessToken in one): the person's id, name, photo and access token.
package com.facebook.login;

public class FacebookAccount {
    private final String mId;
    private final String mName;
    private final String mPhotoUrl;
    private final String mAccessToken;

    public FacebookAccount(String id, String name, String photoUrl, String accessToken) {
        mId = id;
        mName = name;
        mPhotoUrl = photoUrl;
        mAccessToken = accessToken;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}

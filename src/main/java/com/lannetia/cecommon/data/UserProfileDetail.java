/*
 * Groups a member's details with their private photos and body show posts.
 */
package com.lannetia.cecommon.data;

import java.util.List;

public class UserProfileDetail {
    public List<PhotoItem> PrivatePhotos;
    public List<BodyShowPost> BodyShows;
    public UserDetail Member;
}

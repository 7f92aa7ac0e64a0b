/*
 * String keys and endpoint prefixes shared by the upload screens. Login and Registration look up
 * fields in their result maps with the KEY_LOGIN_* and KEY_REGISTRATION_* names. They pass LOGIN
 * or REGISTRATION to AsyncBackgroundTask to choose the request, and Login compares
 * FROM_MAIN_ACTIVITY with a flag held in UserObject. Several groups reuse the same text, such as
 * "Message" for the error node and "Image" for the parent node, so the group only says which
 * response a key is meant for.
 */
package com.obsaria.facechanger.upload;

public class Constants {

	/* Validate Login Details */

	public static final String KEY_LOGIN_PARENT = "UserDetail";
	/**
	 * The email address is read from the node named "UserName", not from a node named after email.
	 */
	public static final String KEY_LOGIN_USER_EMAIL = "UserName";
	public static final String KEY_LOGIN_USER_NAME = "Name";
	public static final String KEY_LOGIN_USER_MOBILE = "MobileNumber";
	public static final String KEY_LOGIN_USER_ID = "UserId";
	public static final String KEY_LOGIN_USER_PASSWORD = "Password";
	/**
	 * An empty value under this key is what Login treats as a successful response.
	 */
	public static final String KEY_LOGIN_USER_ERROR = "Message";

	/* validate register details */
	public static final String KEY_REGISTRATION_PARENT = "UserDetail";
	/**
	 * Same key as the login error, so both screens apply the same empty-means-success rule.
	 */
	public static final String KEY_REGISTRATION_USER_ERROR = "Message";
	public static final String KEY_REGISTRATION_USER_EMAIL = "UserName";
	public static final String KEY_REGISTRATION_USER_NAME = "Name";
	public static final String KEY_REGISTRATION_USER_ID = "UserId";
	public static final String KEY_REGISTRATION_USER_PASSWORD = "Password";

	/* Image Details */
	public static final String KEY_IMAGE_PARENT = "Image";
	public static final String KEY_IMAGE_CATEGORY_ID = "CategoryId";
	public static final String KEY_IMAGE_DESCRIPTION = "Description";
	public static final String KEY_IMAGE_DOWNLOAD_COUNT = "DownloadCount";
	public static final String KEY_IMAGE_VIEW_COUNT = "ViewCount";
	public static final String KEY_IMAGE_ID = "ImageId";
	public static final String KEY_IMAGE_LIKE_COUNT = "LikeCount";
	public static final String KEY_IMAGE_SPAM_COUNT = "SpamCount";
	public static final String KEY_IMAGE_URL = "OrgImage";
	public static final String KEY_IMAGE_USER_ID = "UserId";
	public static final String KEY_IMAGE_USER_NAME = "Name";
	public static final String KEY_IMAGE_USER_IMAGE = "UserImage";
	public static final String KEY_IMAGE__ERROR = "Message";

	/* Get PicTures Details */
	public static final String KEY_PICS_PARENT = "Image";
	/**
	 * These keys share the "Image" parent and the "ImageId", "OrgImage" and "CategoryId" names
	 * with the image detail group above.
	 */
	public static final String KEY_PICS_ID = "ImageId";
	public static final String KEY_PICS_ORIGINAL_IMAGE = "OrgImage";
	public static final String KEY_PICS_GRID_IMAGE = "GridImage";
	public static final String KEY_PICS_THUMB_IMAGE = "ThumbImage";
	public static final String KEY_PICS_CATEGORY_ID = "CategoryId";

	/* Get User Profie */
	public static final String KEY_PROFILE_PARENT = "User";
	public static final String KEY_PROFILE_USER_ERROR = "Message";
	public static final String KEY_PROFILE_USER_EMAIL = "UserName";
	public static final String KEY_PROFILE_USER_NAME = "Name";
	public static final String KEY_PROFILE_USER_ID = "UserId";
	public static final String KEY_PROFILE_USER_IMAGE = "UserImage";
	public static final String KEY_PROFILE_UPLOAD_COUNT = "UploadCount";
	public static final String KEY_PROFILE_FOLLOWERS_COUNT = "FollowersCount";
	public static final String KEY_PROFILE_FOLLOWING_COUNT = "FollowingCount";
	public static final String KEY_PROFILE_LIKE_COUNT = "LikeCount";

	/* Like Details */
	public static final String KEY_LIKE_PARENT = "LikeDetail";
	/**
	 * The like response reports its outcome under the same "Message" name used for errors
	 * elsewhere.
	 */
	public static final String KEY_LIKE_NODE = "Message";



	/* API */
	public static final String REGISTRATION = "Registration";
	/**
	 * LOGIN and REGISTRATION are request-type tags handed to AsyncBackgroundTask, not addresses.
	 */
	public static final String LOGIN = "Login";
	/**
	 * Each *_API value ends with an open query parameter such as "uid=" or "ImageId=", so the
	 * caller must append the id or user name directly after it.
	 */
	public static final String GET_PICS_UPLOADED_BY_USER_API = "http://pictures.example/PictureManagement/API/xml_UploadedImageByUser.aspx?uid=";
	/**
	 * These three tags sit beside the profile, liked-pictures and uploaded-pictures addresses and
	 * have no address of their own.
	 */
	public static final String GET_USER_DETAILS = "get_user_details";
	public static final String GET_USER_LIKE_PICS = "get_user_like_pics";
	public static final String GET_USER_UPLOAD_PICS = "get_user_upload_pics";
	public static final String GET_USER_DETAILS_API = "http://pictures.example/PictureManagement/API/xml_userprofile.aspx?uid=";
	public static final String GET_PICS_LIKE_BY_USER_API = "http://pictures.example/PictureManagement/API/xml_ImageLikeUserId.aspx?uid=";
	public static final String GET_FOLLOWING_LIST = "http://pictures.example/PictureManagement/API/xml_getFollowing.aspx?userid=";
	public static final String GET_FOLLOWERS_LIST = "http://pictures.example/PictureManagement/API/xml_getFollowers.aspx?userid=";
	/**
	 * Login and registration use https, while the other endpoints here use plain http.
	 */
	public static final String LOGIN_API = "https://pictures.example/PictureManagement/API/xml_login.aspx?uname=";
	public static final String IMAGE_DETAIL_API = "http://pictures.example/PictureManagement/API/xml_imagebyid.aspx?id=";
	public static final String IMAGE_LIKE_API = "http://pictures.example/PictureManagement/API/xml_ImageLike.aspx?ImageId=";
	public static final String IMAGE_DOWNLOAD_API = "http://pictures.example/PictureManagement/API/xml_updatecount.aspx?ImageId=";
	public static final String IMAGE_SPAM_API = "http://pictures.example/PictureManagement/API/xml_reportspam.aspx?ImageId=";
	public static final String REGISTRATION_API = "https://pictures.example/PictureManagement/API/xml_registration.aspx?uname=";
	public static final String FOLLOW_API = "http://pictures.example/PictureManagement/API/xml_Follow.aspx?userid=";




	/* Image Event Name */
	public static final String LIKE ="Like";
	public static final String DOWNLOAD = "Download";
	public static final String REPORT_ABUSE = "Report_Abuse";
	public static final String FOLLOW = "Follow";
	public static final String UNFOLLOW = "Unfollow";
	public static final String DISLIKE = "Dislike";


	/**
	 * Login compares UserObject's flag with this value to decide whether to open UploadActivity
	 * after a successful sign-in.
	 */
	public static final String FROM_MAIN_ACTIVITY = "from_main_activity";
	public static final String IMAGE_DETAILS = "Image_Details";

}

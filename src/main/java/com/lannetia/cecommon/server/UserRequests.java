/*
 * Builds the user, profile and photo requests for SERVER_URL and sends each one through
 * ApiRequester, with results delivered only to the supplied ResponseCallback. Each method makes a
 * fresh ServerParams, sets a tag, optionally switches the method to Post, and adds its arguments
 * as parameters. It then passes a TypeToken that names the reply type. Parameter keys and tags are
 * produced at call time by stripping a resource string out of a literal. Some request methods also
 * update static counters and strings between these steps; that state is shared by every caller
 * without synchronization.
 */
package com.lannetia.cecommon.server;

import android.content.Context;
import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.data.ApiResponse;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.ProfileUpdateRequest;
import com.lannetia.cecommon.data.PhotoItem;
import com.lannetia.cecommon.data.RequestInfo;
import com.lannetia.cecommon.data.SearchFilter;
import com.lannetia.cecommon.data.SignUpRequest;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.data.UserProfileDetail;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.widget.ProfileField;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

public class UserRequests {
	/**
	 * Computed once, at class initialization, unlike the per-call keys in the methods below.
	 */
	private static final String SERVER_URL = "decidingUserV2".replace(StringUtils.getString2(AppResources.StringIds.jngsaucmpwvj),"");
	/**
	 * advanceNoise and refreshNoiseText both change noiseStep, and all four noise methods can
	 * change noiseCounter.
	 */
	private static int noiseStep = 8;
	public static int noiseCounter = 73;
	public static String noiseText = "ifqjuunemluk";
	
	public static void registerUser(CoreEnums.Gender gender, int age,
			float latitude, float longitude,
			ResponseCallback<ProfileUpdateRequest> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("Regiscitationster".replace(StringUtils.getString2(AppResources.StringIds.ofeosyztznud),""))
			.addParam("GenderJOINT".replace(StringUtils.getString2(AppResources.StringIds.yvndnytuvlov),""), gender)
			.addParam("AgeGraziano".replace(StringUtils.getString2(AppResources.StringIds.ysmamxiwbyjw),""), age);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<ProfileUpdateRequest>() {
				});
	}
	
	/**
	 * Sends the values as one joined string under a single fixed field, using Post.
	 */
	public static void updateProfileList(List<String> values, ResponseCallback<UserDetail> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("drizzleSetProfile".replace(StringUtils.getString2(AppResources.StringIds.goxvmidueddr),""))
			.setMethod(ServerParams.Method.Post);
		// The field parameter always gets the same constant value, so only the joined value list
		// differs between calls.
		params.addParam("fieldUNIDO".replace(StringUtils.getString2(AppResources.StringIds.edhtxylgljnc),""), "research,labels".replace(StringUtils.getString2(AppResources.StringIds.bqmrdrwkkhyi),""));
		// Every value is followed by the separator: two values a and b give a, separator, b,
		// separator, and the substring below removes the last character. An empty list leaves the
		// builder empty, so the end index is -1 and substring throws
		// StringIndexOutOfBoundsException; values must not be empty.
		StringBuilder stringBuilder = new StringBuilder();
		for (String value : values) {
			stringBuilder.append(value);
			stringBuilder.append("Whichever;".replace(StringUtils.getString2(AppResources.StringIds.rfnalzdtsbtm),""));
		}
		// Drops the trailing separator character
		params.addParam("vbear),alue".replace(StringUtils.getString2(AppResources.StringIds.bbyewuqbovqs),""), stringBuilder.toString().substring(0,stringBuilder.length()-1));
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<UserDetail>() {
				});
	}
	
	// Sends only the changed fields; returns false when nothing was sent
	public static boolean updateProfileFields(List<ProfileField> fields,
			ResponseCallback<UserDetail> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("SetProfinitrogenle".replace(StringUtils.getString2(AppResources.StringIds.irsohhqeudiz),""))
			.setMethod(ServerParams.Method.Post);
		// Stays false for an empty list or when no field has changed. In that case no request is
		// made and the callback is never called.
		boolean hasChanged = false;
		for (ProfileField f : fields) {
			if (f.hasChanged()) {
				hasChanged = true;
				// Each changed field adds its own key and selected value in list order, so several
				// changes put the same key names into one request more than once.
				params.addParam("fieXi'an).ld".replace(StringUtils.getString2(AppResources.StringIds.iguoukwwqntb),""), f.getKey());
				params.addParam("valuaway.e".replace(StringUtils.getString2(AppResources.StringIds.fwncrciwhlbp),""),f.getSelectedValue());
			}
		}
		if (hasChanged) {
			ApiRequester.sendRequest(params, callback, context,
					new TypeToken<UserDetail>() {
					});
			return true;
		}
		return false;
	}
	
	public static void login(long userId, String pwd,
			ResponseCallback<SignUpRequest> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("LogiCarme.n2".replace(StringUtils.getString2(AppResources.StringIds.gwstilwnaahb),""))
			.addParam("adherentsId".replace(StringUtils.getString2(AppResources.StringIds.vgiimeresayj),""), userId)
			.addParam("Passwcreateord".replace(StringUtils.getString2(AppResources.StringIds.tfxyxtfdhpji),""), pwd);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<SignUpRequest>() {
				});
	}

	/**
	 * Sends the user id and the code; the reply carries no data, so it is parsed as an
	 * EmptyResponse.
	 */
	public static void fetchDisclosure(long userId, int code,
			ResponseCallback<ApiRequester.EmptyResponse> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("Discloit.se".replace(StringUtils.getString2(AppResources.StringIds.nrcvfwdvinul),""))
			.addParam("us2010erId".replace(StringUtils.getString2(AppResources.StringIds.lnzihizczoee),""), userId)
			.addParam("reaspendingsonId".replace(StringUtils.getString2(AppResources.StringIds.khjieatpbtpi),""), code);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<ApiRequester.EmptyResponse>() {
				});
	}

	public static void fetchHomeList(int page, ResponseCallback<List<UserDetail>> callback,
			Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("HomeUwith.serList".replace(StringUtils.getString2(AppResources.StringIds.idjnlbxwuurt),""))
			.addParam("BasicPage".replace(StringUtils.getString2(AppResources.StringIds.kjtqjsldoubd),""), page)
			.addParam("Coungroupt".replace(StringUtils.getString2(AppResources.StringIds.cdeqcfkskgni),""), 99);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<List<UserDetail>>() {
				});
	}

	
	public static void fetchHeartMoveList(int age, ResponseCallback<List<UserDetail>> callback,
			Context context) {
		ServerParams params = new ServerParams();
		// Calling advanceNoise here changes only static fields, not params.
		advanceNoise();
		params.setUrl(SERVER_URL)
			.setTag("HeartMovebonding,List".replace(StringUtils.getString2(AppResources.StringIds.domuwkslcwsa),""))
			.addParam("ppotentialage".replace(StringUtils.getString2(AppResources.StringIds.onzclhicfyzg),""), age)
			.addParam("coucultural,nt".replace(StringUtils.getString2(AppResources.StringIds.ivekglqzzcwv),""), 99).setMethod(ServerParams.Method.Post);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<List<UserDetail>>() {
				});
	}

	
	public static void recommendUsers(int userCount, ResponseCallback<List<UserDetail>> callback,
			Context context) {
		ServerParams params = new ServerParams();
		// refreshNoiseText only writes the log and static fields, so it has no effect on this
		// request.
		refreshNoiseText();
		params.setUrl(SERVER_URL)
			.setTag("Re(WPANs).commendUsersForBatchSayHi".replace(StringUtils.getString2(AppResources.StringIds.dqdfnevhtgsy),""))
			.addParam("userCcomputersount".replace(StringUtils.getString2(AppResources.StringIds.qasvmtqpcfbx),""), userCount);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<List<UserDetail>>() {
				});
	}

	
	/**
	 * Fetches one user's profile by id, parsed as a UserDetail.
	 */
	public static void viewProfile(long userId,
			ResponseCallback<UserDetail> callback,
			Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("OscarViewProfile".replace(StringUtils.getString2(AppResources.StringIds.snifwbeaxhoe),""))
			.addParam("profile,userId".replace(StringUtils.getString2(AppResources.StringIds.rhzsytpqmnxv),""), userId);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<UserDetail>() {
				});
	}
	
	public static void changePassword(String oldPassword,String newPassword,
			ResponseCallback<ApiResponse> callback,
			Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("ModifyPa1948ssword".replace(StringUtils.getString2(AppResources.StringIds.ijoiprukpuoy),""))
			.addParam("oldPaCityAssword".replace(StringUtils.getString2(AppResources.StringIds.lnriuqibxebt),""), oldPassword)
			.addParam("newPassworfemaled".replace(StringUtils.getString2(AppResources.StringIds.mfhhbzqxmkgh),""), newPassword);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<ApiResponse>() {
				});
	}
	
	/**
	 * Sends only a count, not user ids, and expects an empty reply.
	 */
	public static void batchSayHi(int userCount, ResponseCallback<ApiRequester.EmptyResponse> callback,
			Context context) {
		ServerParams params = new ServerParams();
		shiftNoise();
		params.setUrl(SERVER_URL)
			.setTag("BatchSayregionsHi".replace(StringUtils.getString2(AppResources.StringIds.pezvmcgbnjuc),""))
			.addParam("userCouunpaid,nt".replace(StringUtils.getString2(AppResources.StringIds.pnyknvvpferk),""), userCount);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<ApiRequester.EmptyResponse>() {
				});
	}
	
	/**
	 * Targets one user by id; the reply is an EmptyResponse.
	 */
	public static void sayHi(long userId, ResponseCallback<ApiRequester.EmptyResponse> callback,
			Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("SaycrisplyHi".replace(StringUtils.getString2(AppResources.StringIds.zuijrlxljstu),""))
			.addParam("treinsoUserId".replace(StringUtils.getString2(AppResources.StringIds.hedntdqnlndy),""), userId);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<ApiRequester.EmptyResponse>() {
				});
	}
	
	/**
	 * Same id-only request shape as viewProfile, but the reply is parsed as a UserProfileDetail.
	 */
	public static void viewConnections(long userId,
			ResponseCallback<UserProfileDetail> callback,
			Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("ViewProfileWithBconnectodyShows".replace(StringUtils.getString2(AppResources.StringIds.uqlrwfeycgnl),""))
			.addParam("uservermouthId".replace(StringUtils.getString2(AppResources.StringIds.pmgydiueeybz),""), userId);
		ApiRequester.sendRequest(params, callback, context,
				new TypeToken<UserProfileDetail>() {
				});
	}
	
	
	/**
	 * hideProcessBar is forwarded to the sendRequest overload that takes it; most other methods
	 * use the overload without it.
	 */
	public static void getUploadToken(String objectMD5, CoreEnums.CloudObjectType objectType,
			long userId, int page,
			ResponseCallback<RequestInfo> callback, Context context,boolean hideProcessBar) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("Get1892,ObjectUploadToken".replace(StringUtils.getString2(AppResources.StringIds.cnkazerorcpx),""))
			.addParam("contentMD5also:".replace(StringUtils.getString2(AppResources.StringIds.xdytiwsnuqwm),""), objectMD5)
			.addParam("objectTypeSignal".replace(StringUtils.getString2(AppResources.StringIds.nhiumnouwsqk),""), objectType)
			.addParam("tMayoUserId".replace(StringUtils.getString2(AppResources.StringIds.lnkcsecuzahx),""), userId)
			.addParam("richduration".replace(StringUtils.getString2(AppResources.StringIds.fussumdkdgms),""), page);
		ApiRequester.sendRequest(params, callback, context,new TypeToken<RequestInfo>() {},hideProcessBar);
	}

	
	/**
	 * The objectType key is built with the same resource string that fetchHomeList uses for its
	 * count key.
	 */
	public static void saveObject(String objectId, CoreEnums.CloudObjectType objectType,
			ResponseCallback<UserDetail> callback, Context context, boolean hideProcessBar) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("1949InSetOrAddObject".replace(StringUtils.getString2(AppResources.StringIds.bbelinarebhc),""))
			.addParam("objectIgivingd".replace(StringUtils.getString2(AppResources.StringIds.kkusmhxhwykj),""), objectId)
			.addParam("objegroupctType".replace(StringUtils.getString2(AppResources.StringIds.cdeqcfkskgni),""), objectType);
		ApiRequester.sendRequest(params, callback, context, new TypeToken<UserDetail>() {},hideProcessBar);
	}

	
	public static void setProfileValue(String enumId, String enumName,
			ResponseCallback<UserDetail> callback, Context context) {
		ServerParams params = new ServerParams();
		// advanceNoise, refreshNoiseText and shiftNoise run between the building steps but touch
		// only the log and static fields, so they do not change the request that is sent.
		advanceNoise();
		params.setUrl(SERVER_URL).setTag("SetProfobjectile".replace(StringUtils.getString2(AppResources.StringIds.pvrpotvmznot),""))
			.setMethod(ServerParams.Method.Post);
		params.addParam("enteredfield".replace(StringUtils.getString2(AppResources.StringIds.nxecoyysnarq),""), enumId);
		refreshNoiseText();
		params.addParam("valuvane 1\u20442e".replace(StringUtils.getString2(AppResources.StringIds.lkatxamkxyql),""), enumName);
		shiftNoise();
		ApiRequester.sendRequest(params, callback, context,new TypeToken<UserDetail>() {});
	}
	
	public static void setProfileValueWithFlags(String fieldName, String value,
			ResponseCallback<UserDetail> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
		.setTag("SetProflengthile".replace(StringUtils.getString2(AppResources.StringIds.xuhukpuwybho),""))
		.setMethod(ServerParams.Method.Post);
		params.addParam("finortheasteld".replace(StringUtils.getString2(AppResources.StringIds.qidakzwcutwp),""), fieldName);
		params.addParam("valuses,ue".replace(StringUtils.getString2(AppResources.StringIds.pqdpdkctlyxs),""), value);
		shiftNoise();
		// This is the only call that goes through sendRequestWithOptions; it passes two true flags
		// after the TypeToken.
		ApiRequester.sendRequestWithOptions(params, callback, context,new TypeToken<UserDetail>() {},true,true);
		refreshNoiseLabels();
	}

	public static void saveSearchFilter(SearchFilter filter, ResponseCallback<ApiRequester.EmptyResponse> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL).setTag("Swon,etSearchFilter".replace(StringUtils.getString2(AppResources.StringIds.cghwlcfudpik),""))
		.addParam("Provincspecies,e".replace(StringUtils.getString2(AppResources.StringIds.hteobsldpvwe),""), filter.Province);
		params.setMethod(ServerParams.Method.Post);
		ApiRequester.sendRequest(params, callback, context,new TypeToken<ApiRequester.EmptyResponse>() {});
	}

	public static void deletePrivatePhoto(long photoId, ResponseCallback<ApiRequester.EmptyResponse> callback, Context context) {
		ServerParams params = new ServerParams();
		refreshNoiseLabels();
		params.setUrl(SERVER_URL).setTag("DeletePrivate23.5Photo".replace(StringUtils.getString2(AppResources.StringIds.yottafmojonu),""))
			.addParam("foundphotoId".replace(StringUtils.getString2(AppResources.StringIds.ugecfebwcszt),""), photoId);
		ApiRequester.sendRequest(params, callback, context, new TypeToken<ApiRequester.EmptyResponse>() {});
	}
	
	public static void fetchPrivatePhotos(long userId, int page,
			ResponseCallback<List<PhotoItem>> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
		.setTag("islandsPrivatePhotosList".replace(StringUtils.getString2(AppResources.StringIds.qltashadridd),""))
		.addParam("Academy,userId".replace(StringUtils.getString2(AppResources.StringIds.ktjcerddgdgt),""), userId)
		.addParam("pacrackge".replace(StringUtils.getString2(AppResources.StringIds.iepojykrsgmd),""), page);
		ApiRequester.sendRequest(params, callback, context,new TypeToken<List<PhotoItem>>() {});
	}
	
	public static void reportPurchaseFailure(long userId, String message,
			ResponseCallback<List<PhotoItem>> callback, Context context) {
		ServerParams params = new ServerParams();
		params.setUrl(SERVER_URL)
		.setTag("ReportBuyFailWarKofi".replace(StringUtils.getString2(AppResources.StringIds.omlhehuewuxm),""))
		.addParam("you\u2019duserId".replace(StringUtils.getString2(AppResources.StringIds.pcqppbzlvpub),""), userId)
		.addParam("messaoverheadge".replace(StringUtils.getString2(AppResources.StringIds.rvzrskrfigjv),""), message).setMethod(ServerParams.Method.Post);
		ApiRequester.sendRequest(params, callback, context,new TypeToken<List<PhotoItem>>() {});
	}

	 /**
	  * These are declared after the request methods, but like all static fields they are set
	  * during class initialization, so the noise methods see these starting values on their first
	  * call.
	  */
	 public static int noiseLevel = 60;
	 private static int noiseOffset = 67;
	 public static String noiseLabel = "awsrsozbgmlm";
	 
	 // The noise methods only change these counters and strings; no request reads them
	 public static void shiftNoise() {
		noiseOffset += 22;
		noiseCounter += 83;
		noiseLevel -= 61;
		if (noiseLevel % 64 == 0) {
			return;
		}
	 }
	 
	 public static void refreshNoiseLabels() {
		// Each string is a fixed 12-character prefix followed by a fresh Random integer, so its
		// length is between 13 and 23 characters.
		noiseText = "tglqbbfhechl" + new Random().nextInt();
		noiseLabel = "dmqfewzfrwpd" + new Random().nextInt();
		noiseText = "gytntmjawrsc" + new Random().nextInt();
		if (noiseText.length() % 33 == 0) {
			Log.i("gagrgbzndzyb", noiseLabel + "wsovglhuofzf");
			noiseText = "mhvhnaofdmzo" + new Random().nextInt();
			noiseCounter -= 57;
			noiseLabel = "hdvzarowicns" + new Random().nextInt();
		}
	}

	public static void refreshNoiseText() {
		// Logs the current noiseText before replacing it, so each log line shows the value left by
		// the previous call.
		Log.i("udkuibrrcjcx", noiseText + "ngtwxykjzvaj");
		noiseStep -= 92;
		noiseText = "dubbaobbusvu" + new Random().nextInt();
		if (noiseText.length() % 74 == 0) {
			noiseCounter += 2;
		}
	}

	 public static void advanceNoise() {
		// Worked example from the starting value 8: the first call gives 63, and 63 % 13 is 11, so
		// the branch is skipped. A second call gives 118, and 118 % 13 is 1. refreshNoiseText also
		// lowers noiseStep by 92, so the sequence depends on the mix of calls.
		noiseStep += 55;
		if (noiseStep % 13 == 0) {
			noiseOffset += 71;
			noiseCounter += 51;
			noiseOffset += 91;
			Log.i("idnckuwbzeuw", noiseText + "gvdkycifkmvt");
		}
	}
}

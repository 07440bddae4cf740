/*
 * Static helpers that send server requests through the network controllers and turn the replies
 * into UI actions. Most methods pass the user token from AppUtils, parse the JSON reply with Gson,
 * and treat statusCode 0 as success. On success they hand the payload to the caller's callback; on
 * any other code they show the server message in an agree dialog. Network failures mostly go to
 * BaseNetworkControllerRequest.catchErr, but getListNotification passes them to its own error
 * callback. Only the logout call checks connectivity first.
 */
package com.lanmero.vnhome.utility;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appinterface.IErrorGetListNotification;
import com.lanmero.vnhome.appinterface.IFinish;
import com.lanmero.vnhome.appinterface.IFinishGetListFeeForServiceDetail;
import com.lanmero.vnhome.appinterface.IFinishGetListFeedbackCategory;
import com.lanmero.vnhome.appinterface.IFinishGetListNotification;
import com.lanmero.vnhome.appinterface.IFinishGetListServiceByApartmentAndServiceType;
import com.lanmero.vnhome.appinterface.IFinishGetRelationship;
import com.lanmero.vnhome.appobject.request.ObListFeedbackCategoryRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjListNotificationRequestSuccess;
import com.lanmero.vnhome.appobject.request.ObjPayloadObjPopupItemRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewApartment;
import com.lanmero.vnhome.network.controller.NetworkControllerNewFeedback;
import com.lanmero.vnhome.network.controller.NetworkControllerNewNotification;
import com.lanmero.vnhome.network.controller.NetworkControllerNewReceipt;
import com.lanmero.vnhome.network.controller.NetworkControllerNewUser;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AppCallApi {
	//Function for call api
	public static void userLogoutApi(final Activity mAct, final int requestCode) {
		if (!InternetConnection.isOnline(mAct)) {
			AppUtils.noNetworkActivity(mAct, requestCode);
		} else {
			NetworkControllerNewUser.userLogout(mAct, AppUtils.getUserToken(mAct), new NetworkListener() {
				@Override
				public void onNetSuccess(String responseRespone) {
					ObjBaseRequestSuccess objBaseRequestSuccess = new Gson().fromJson(responseRespone, ObjBaseRequestSuccess.class);
					// AppUtils.forceLogout runs only after the server returns statusCode 0. For
					// any other code the message is shown and forceLogout is not called.
					if (objBaseRequestSuccess.getStatusCode() == 0) {
						AppUtils.forceLogout(mAct);
					} else {
						DialogController.customDialogAgree(mAct, objBaseRequestSuccess.getMessage(), null);
					}
				}

				@Override
				public void onNetError(VolleyError error) {
					// Volley failures such as timeouts or HTTP errors are passed to the shared
					// catchErr handler along with the activity.
					BaseNetworkControllerRequest.catchErr(error, mAct, null);
				}
			});
		}
	}

	//Function for call api
	public static void payForNCC(final Activity mAct, JSONObject jObjectParams, final IFinish iFinish) {

		// No connectivity check comes before this request, and jObjectParams is sent exactly as
		// the caller built it.
		NetworkControllerNewReceipt.paymentForNCC(mAct, AppUtils.getUserToken(mAct), jObjectParams, new NetworkListener() {
			@Override
			public void onNetSuccess(String responseRespone) {
				ObjBaseRequestSuccess objBaseRequestSuccess = new Gson().fromJson(responseRespone, ObjBaseRequestSuccess.class);
				if (objBaseRequestSuccess.getStatusCode() == 0) {
					// iFinish fires from the dialog's IClick callback rather than straight away,
					// so the caller continues only after that click.
					DialogController.customDialogAgree(mAct, objBaseRequestSuccess.getMessage(), new IClick() {
						@Override
						public void onClick() {
							iFinish.onFinish();
						}
					});
				} else {
					// A null callback is passed on failure, so iFinish never runs when the status
					// is non-zero.
					DialogController.customDialogAgree(mAct, objBaseRequestSuccess.getMessage(), null);
				}
			}

			@Override
			public void onNetError(VolleyError error) {
				BaseNetworkControllerRequest.catchErr(error, mAct, null);
			}
		});
	}

    //Function for call api
    public static void getRelationship(final Activity mAct, final IFinishGetRelationship iFinishGetRelationship) {
        // Unlike the other apartment requests, this one sends no user token.
        NetworkControllerNewApartment.getRelationship(mAct, new NetworkListener() {
            @Override
            public void onNetSuccess(String responseRespone) {
                ObjPayloadObjPopupItemRequestSuccess objBaseRequestSuccess = new Gson().fromJson(responseRespone, ObjPayloadObjPopupItemRequestSuccess.class);
                if (objBaseRequestSuccess.getStatusCode() == 0) {
                    iFinishGetRelationship.onFinish(objBaseRequestSuccess.getPayload());
                } else {
                    DialogController.customDialogAgree(mAct, objBaseRequestSuccess.getMessage(), null);
                }
            }

            @Override
            public void onNetError(VolleyError error) {
                BaseNetworkControllerRequest.catchErr(error, mAct, null);
            }
        });
    }

	//Function for call api
	public static void getListServiceByApartmentAndServiceType(final Activity mAct, int idApartment, String serviceType, final IFinishGetListServiceByApartmentAndServiceType iFinish) {
		NetworkControllerNewApartment.getListServiceByApartmentAndServiceType(mAct, AppUtils.getUserToken(mAct), idApartment, serviceType, new NetworkListener() {
			@Override
			public void onNetSuccess(String responseRespone) {
				// The reply is parsed with the same popup-item response class used for
				// relationships. The payload reaches iFinish only on statusCode 0; otherwise the
				// server message is shown instead.
				ObjPayloadObjPopupItemRequestSuccess objBaseRequestSuccess = new Gson().fromJson(responseRespone, ObjPayloadObjPopupItemRequestSuccess.class);
				if (objBaseRequestSuccess.getStatusCode() == 0) {
					iFinish.onFinish(objBaseRequestSuccess.getPayload());
				} else {
					DialogController.customDialogAgree(mAct, objBaseRequestSuccess.getMessage(), null);
				}
			}

			@Override
			public void onNetError(VolleyError error) {
				BaseNetworkControllerRequest.catchErr(error, mAct, null);
			}
		});
	}

	//Function for call api
	public static void getListFeeForServiceDetail(final Activity mAct, int idApartment, String serviceType, final IFinishGetListFeeForServiceDetail iFinish) {
		NetworkControllerNewApartment.getListFeeForServiceDetail(mAct, AppUtils.getUserToken(mAct), idApartment, serviceType, new NetworkListener() {
			@Override
			public void onNetSuccess(String responseRespone) {
				// Follows the same response class and the same status-0 rule as the service list
				// above.
				ObjPayloadObjPopupItemRequestSuccess objBaseRequestSuccess = new Gson().fromJson(responseRespone, ObjPayloadObjPopupItemRequestSuccess.class);
				if (objBaseRequestSuccess.getStatusCode() == 0) {
					iFinish.onFinish(objBaseRequestSuccess.getPayload());
				} else {
					DialogController.customDialogAgree(mAct, objBaseRequestSuccess.getMessage(), null);
				}
			}

			@Override
			public void onNetError(VolleyError error) {
				BaseNetworkControllerRequest.catchErr(error, mAct, null);
			}
		});
	}

	//Function for call api
	public static void getListFeedbackCategory(final Activity mAct, int idApartment, final IFinishGetListFeedbackCategory iFinish) {
		NetworkControllerNewFeedback.getListFeedbackCategory(mAct, AppUtils.getUserToken(mAct), idApartment, new NetworkListener() {
			@Override
			public void onNetError(VolleyError error) {
				BaseNetworkControllerRequest.catchErr(error, mAct, null);
			}

			@Override
			public void onNetSuccess(String response) {
				Gson gson = new Gson();
				// No statusCode check happens here: the parsed object goes to iFinish whatever the
				// server status is, so the caller has to inspect it.
				iFinish.onFinish(gson.fromJson(response, ObListFeedbackCategoryRequestSuccess.class));
			}
		});
	}

    //Function for call api
    public static void getListNotification(final Activity activity, int idApartment, int idNotificationType, int offset,
                                           final IFinishGetListNotification iFinish, final IErrorGetListNotification iErrorGetListNotification) {
        // offset and a fixed 20 are passed through to the controller, together with the resident
        // ID from AppUtils and the token.
        NetworkControllerNewNotification.getListNotification(activity, AppUtils.getUserToken(activity), idApartment, idNotificationType,
                AppUtils.getUserResidentID(activity), offset, 20, new NetworkListener() {
                    @Override
                    public void onNetSuccess(String responseRespone) {
                        Gson gson = new Gson();
                        // As with feedback categories, the parsed object is delivered without
                        // checking its statusCode.
                        iFinish.onFinish(gson.fromJson(responseRespone, ObjListNotificationRequestSuccess.class));
                    }

                    @Override
                    public void onNetError(VolleyError error) {
                        // Errors skip catchErr and go straight to the caller's error callback, so
                        // the caller decides how to report them.
                        iErrorGetListNotification.onFinish(error);
                    }
                });
    }
}

/*
 * Builds the bottom-sheet dialogs, using the DialogPlus library, for acting on another user.
 * showReportDialog offers cancel, report and blacklist buttons; each tap marks the tapped view and
 * dismisses, and blacklist also blocks the user through MessageManager and broadcasts the block.
 * When the sheet closes, a report mark on the report button opens showActionDialog. That dialog
 * lists disclosure reasons through PlusListAdapter and sends the tapped position to
 * UserRequests.fetchDisclosure. The refresh methods only change static fields and log.
 */
package com.lannetia.cecommon.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.UserRequests;

import java.util.List;

public class DialogUtils {

    public static String tagA = "jfayhahehetj";
    public static int countB = 24;
    public static String tagC = "yqlflvwdfldt";
    public static String tagD = "hmwhrffpqbyg";

    /**
     * tagC.length() % 1 is 0 for every length, so this branch runs on each call and countB ends 56
     * higher; from 24 it becomes 80.
     */
    public static void refreshState() {
        countB -= 9;

        Log.i("jpusrfdpqshv", tagC + "ijgviartklhc");

        if (tagC.length() % 1 == 0) {
            countB += 15;

            Log.i("hwzzdlpynpno", tagA + "vvrzrtcpiyeg");

            countB += 50;
        }
    }

    /**
     * Shows the reason list at the bottom of the screen. It is cancelable, so the back key or an
     * outside tap closes it without sending a request.
     */
    public static void showActionDialog(final Context context, final long userId) {
        com.orhanobut.dialogplus.DialogPlus.newDialog(context)
                .setContentHolder(new com.orhanobut.dialogplus.ListHolder())
                .setAdapter(new PlusListAdapter(context))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object item, View view, int position) {
                        // Dismissed before the request, so the sheet closes whatever the request
                        // does.
                        dialog.dismiss();

                        prepareDialog(context);
                        // With userId 0 the sheet closes but nothing is sent. The list position is
                        // sent as the reason, so it must match the order of
                        // ProfileOptions.buildDiscloseReasonOptions; for example, tapping the
                        // third row sends 2.
                        if (userId != 0) {
                            UserRequests.fetchDisclosure(userId, position, null, null);
                        }
                    }
                })
                .setContentBackgroundResource(android.R.color.transparent)
                .create()
                .show();

        refreshTitle();
    }

    public static void prepareDialog(Context context) {

    }

    /**
     * Shows the same layout as showReportDialog but with caller-supplied listeners, which receive
     * the DialogPlus and the tapped view.
     */
    public static void showCustomDialog(Context context, com.orhanobut.dialogplus.OnClickListener onClickListener, com.orhanobut.dialogplus.OnDismissListener onDismissListener) {
        View view = View.inflate(context, AppResources.LayoutIds.rjcnufchvlfs, null);

        refreshTitle();

        com.orhanobut.dialogplus.DialogPlus
                .newDialog(context)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(view))
                .setOnDismissListener(onDismissListener)
                .setOnClickListener(onClickListener)
                .create()
                .show();

        refreshTitle();
    }

    /**
     * The click listener only records which button was tapped and closes the sheet. The follow-up
     * for a report runs in the dismiss listener, after the sheet has closed.
     */
    public static void showReportDialog(final Context context, final UserDetail userDetail) {
        com.orhanobut.dialogplus.DialogPlus
                .newDialog(context)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(AppResources.LayoutIds.rjcnufchvlfs))
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
                        // Each branch returns after dismissing, so a tap on any other view in the
                        // layout leaves the dialog open and untagged.
                        if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
                            view.setTag("CancelVikings".replace(StringUtils.getString2(AppResources.StringIds.xtuttbrhbosf), ""));
                            dialog.dismiss();
                            return;
                        }

                        if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
                            view.setTag("Repoconnectrt".replace(StringUtils.getString2(AppResources.StringIds.uqlrwfeycgnl), ""));
                            dialog.dismiss();
                            return;
                        }

                        if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
                            view.setTag("Bloredck".replace(StringUtils.getString2(AppResources.StringIds.udetzghcgamr), ""));

                            // The local block is recorded before the broadcast goes out. The
                            // broadcast carries the user's Id under channelUserIdExtra.
                            MessageManager.getInstance().blockUser(userDetail);

                            Intent broadcast = new Intent(ImageOptions.blockUserAction);

                            broadcast.putExtra(ImageOptions.channelUserIdExtra, userDetail.Id);

                            context.sendBroadcast(broadcast);
                            dialog.dismiss();
                            return;
                        }
                    }
                })
                .setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener() {
                    @Override
                    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
                        // Only the report button's tag is checked. Cancel and blacklist tag their
                        // own views, so closing through them or through the back key opens nothing
                        // further.
                        String tag = (String) dialog.findViewById(AppResources.IdRes.ce_dialog_report_and_blacklist_report).getTag();
                        if (tag != null && tag.equals("AshleyReport".replace(StringUtils.getString2(AppResources.StringIds.psyskrvkskvj), ""))) {
                            showActionDialog(context, userDetail.Id);
                        }
                    }
                })
                .create()
                .show();

        refreshState();
    }

    /**
     * Supplies the reason list. Labels are the keys of ProfileOptions.buildDiscloseReasonOptions,
     * and each row's position is also its id.
     */
    private static class PlusListAdapter extends BaseAdapter {
        Context context;


        List<KeyValuePair<String, String>> keyList = ProfileOptions.buildDiscloseReasonOptions();


        /**
         * Initialised after keyList because Java sets fields in declaration order.
         */
        List<String> labelList = KeyValuePair.keysOf(keyList);

        public PlusListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return labelList.size();
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getLabel(int position) {
            return labelList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view to reuse. Text and background
            // are set on every call, so a reused row shows its new label.
            if (convertView == null) {
                convertView = View.inflate(this.context, AppResources.LayoutIds.ycernuladorx, null);
            }

            TextView itemView = (TextView) convertView.findViewById(AppResources.IdRes.ce_dialog_plus_list_text);

            itemView.setBackgroundResource(AppResources.DrawableRes.tpyxdozprkmq);
            itemView.setText(getLabel(position));

            return convertView;
        }
    }

    public static void refreshTitle() {
        Log.i("qotuvipvcswt", tagD + "arwfwcjdxihq");

        if (tagD.length() % 64 == 0) {

        }
    }
}

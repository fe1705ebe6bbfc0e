/*
 * Shows a two-level feedback dialog. The first screen offers two categories, and tapping one swaps
 * the dialog's content view to a shared second-level layout filled with that category's reasons.
 * setContentView replaces the whole view tree, so every swap must be followed by the matching
 * setListener method, which finds the new views and attaches listeners again. The reason methods
 * also rely on setListenerLevel2 having filled the tvReason fields first. Picking a reason reports
 * a label and a category_index code such as "1_3" through the optional FeedbackCallback, then
 * dismisses the dialog. The back link returns to the first screen without reporting.
 */
package com.elmevio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pdragon.common.ct.CtUrlHelper;
import com.pdragon.common.utils.CommonUtil;

public class CustomFeedbackDialog extends Dialog {

    private String TAG = "CustomFeedbackDialog";

    /**
     * Layout and style ids come from CtUrlHelper lookups keyed by resource type and name. mStyleId
     * is static, so it is assigned when the class is initialised, before the constructor hands it
     * to super.
     */
    public int layoutFirstLevelId= CtUrlHelper.getIdByName("layout", "content_ad_feedback_first_level");
    public int layoutSecondLevelId= CtUrlHelper.getIdByName("layout", "content_ad_feedback_second_level");
    public static int mStyleId= CtUrlHelper.getIdByName("style", "MyFeedbackDialog");

    /**
     * Held for the dialog's lifetime; it supplies the screen width and the reason strings.
     */
    private Context context;
    public CustomFeedbackDialog(Context context ) {
        super(context, mStyleId);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"dailog onCreate");

        // The first-level layout must be set before setListenerLevel1, which finds its rows with
        // findViewById.
        setContentView(layoutFirstLevelId);
        setListenerLevel1();
        // dialog 宽度为屏幕宽度的 9/10
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
         // Integer arithmetic with the multiplication first: a 1080-pixel screen gives 1080*9/10 =
         // 972 pixels. The height is left as the style and layout set it.
         layoutParams.width = CommonUtil.getScreenWidth(context)*9/10;
        window.setAttributes(layoutParams);
        // A touch outside the dialog cancels it, which also runs the dismiss listener below, and
        // nothing is sent to the callback.
        setCanceledOnTouchOutside(true);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Log.d(TAG,"dailog setOnShowListener onShow");

            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.d(TAG,"dailog setOnDismissListener onDismiss");

            }
        });
    }

    /**
     * 一级层的按钮点击事件
     */
    RelativeLayout rlFirstLevel1;
    RelativeLayout rlFirstLevel2;
    public int idRlFeedbackFirstLevel1;
    public int idRlFeedbackFirstLevel2;
    /**
     * Runs after every switch to the first-level layout, both from onCreate and from the back
     * link. The old view references are stale once setContentView replaces the tree, so the ids
     * and rows are looked up again. Row 1 leads to the video-problem reasons and row 2 to the
     * ad-report reasons.
     */
    private void setListenerLevel1() {
        idRlFeedbackFirstLevel1= CtUrlHelper.getIdByName("id", "rl_feedback_first_level1");
        idRlFeedbackFirstLevel2= CtUrlHelper.getIdByName("id", "rl_feedback_first_level2");
        rlFirstLevel1 = findViewById(idRlFeedbackFirstLevel1);
        rlFirstLevel2 = findViewById(idRlFeedbackFirstLevel2);
        rlFirstLevel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickFirstLevel1();
            }
        });
        rlFirstLevel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickFirstLevel2();
            }
        });
    }
    /**
     * 二级层的按钮点击事件
     */
    public int idTvBack;
    public int idRlReason1;
    public int idRlReason2;
    public int idRlReason3;
    public int idRlReason4;
    public int idRlReason5;
    public int idTvReason1;
    public int idTvReason2;
    public int idTvReason3;
    public int idTvReason4;
    public int idTvReason5;
    TextView tvBack;

    TextView tvReason1;
    TextView tvReason2;
    TextView tvReason3;
    TextView tvReason4;
    TextView tvReason5;
    /**
     * Binds the shared second-level layout. It resolves the five row ids, which the click methods
     * use later, and the five text ids, then wires the back link. It must run after
     * setContentView(layoutSecondLevelId) and before any tvReason field is used, because those
     * fields are assigned only here.
     */
    private void setListenerLevel2() {
        idTvBack= CtUrlHelper.getIdByName("id", "tv_feedback_back");
        idRlReason1= CtUrlHelper.getIdByName("id", "rl_feedback_reason1");
        idRlReason2= CtUrlHelper.getIdByName("id", "rl_feedback_reason2");
        idRlReason3= CtUrlHelper.getIdByName("id", "rl_feedback_reason3");
        idRlReason4= CtUrlHelper.getIdByName("id", "rl_feedback_reason4");
        idRlReason5= CtUrlHelper.getIdByName("id", "rl_feedback_reason5");

        idTvReason1= CtUrlHelper.getIdByName("id", "tv_feedback_reason1");
        idTvReason2= CtUrlHelper.getIdByName("id", "tv_feedback_reason2");
        idTvReason3= CtUrlHelper.getIdByName("id", "tv_feedback_reason3");
        idTvReason4= CtUrlHelper.getIdByName("id", "tv_feedback_reason4");
        idTvReason5= CtUrlHelper.getIdByName("id", "tv_feedback_reason5");

        tvBack = findViewById(idTvBack);

        tvReason1 = findViewById(idTvReason1);
        tvReason2 = findViewById(idTvReason2);
        tvReason3 = findViewById(idTvReason3);
        tvReason4 = findViewById(idTvReason4);
        tvReason5 = findViewById(idTvReason5);

                // Back reloads the first level and wires it again without reporting. The next
                // category choice rebuilds the second level from scratch.
                tvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG,"click 返回");
                        setContentView(layoutFirstLevelId);
                        setListenerLevel1();

                    }
                });

    }

    /**
     * Video-problem branch: swaps to the second level, fills rows 1 to 4 with the video string
     * resources and hides row 5, because this category has four reasons. Each row reports its
     * Chinese label and a category_index code, here "0_0" to "0_3", then dismisses the dialog.
     */
    private void clickFirstLevel1() {
        Log.d(TAG,"click 视频播放问题");
        setContentView(layoutSecondLevelId);
        setListenerLevel2();
        int idVideoStuck= CtUrlHelper.getIdByName("string", "video_stuck");
        int idWhiteBlackScreen= CtUrlHelper.getIdByName("string", "white_black_screen");
        int idUnableToExit= CtUrlHelper.getIdByName("string", "unable_to_exit");
        int idOtherVideoIssues= CtUrlHelper.getIdByName("string", "other_video_issues");
        tvReason1.setText(context.getResources().getString( idVideoStuck));
        tvReason2.setText(context.getResources().getString(idWhiteBlackScreen));
        tvReason3.setText(context.getResources().getString(idUnableToExit));
        tvReason4.setText(context.getResources().getString(idOtherVideoIssues));
        // Row 5 is hidden only here. Each swap inflates the layout anew, so the report branch gets
        // a fresh row 5 and never has to undo this.
        findViewById(idRlReason5).setVisibility(View.GONE);

        findViewById(idRlReason1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional; without one a choice only dismisses the dialog and
                // nothing is reported.
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("视频卡死", "0_0");
                }
                dismiss();
            }
        });
        findViewById(idRlReason2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("黑屏、白屏", "0_1");
                }
                dismiss();
            }
        });
        findViewById(idRlReason3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("无法退出", "0_2");
                }
                dismiss();
            }
        });
        findViewById(idRlReason4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("其他视频问题", "0_3");
                }
                dismiss();
            }
        });
    }



    /**
     * Ad-report branch: follows the same flow as clickFirstLevel1, but with five reasons, all rows
     * left showing and codes "1_0" to "1_4". The leading 1 marks this category.
     */
    private void clickFirstLevel2() {
        Log.d(TAG,"click 举报广告");

        setContentView(layoutSecondLevelId);
        setListenerLevel2();
        int idPlagiarism= CtUrlHelper.getIdByName("string", "plagiarism");
        int idVulgarErotic= CtUrlHelper.getIdByName("string", "vulgar_erotic");
        int idViolationOfLaws= CtUrlHelper.getIdByName("string", "violation_of_laws");
        int idMisleadingText= CtUrlHelper.getIdByName("string", "misleading_text");
        int idScamsFraud= CtUrlHelper.getIdByName("string", "scams_fraud");
        tvReason1.setText(context.getResources().getString( idPlagiarism));
        tvReason2.setText(context.getResources().getString(idVulgarErotic));
        tvReason3.setText(context.getResources().getString(idViolationOfLaws));
        tvReason4.setText(context.getResources().getString(idMisleadingText));
        tvReason5.setText(context.getResources().getString(idScamsFraud));
        findViewById(idRlReason1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("涉嫌抄袭", "1_0");
                }
                dismiss();
            }
        });
        findViewById(idRlReason2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("低俗色情", "1_1");
                }
                dismiss();
            }
        });
        findViewById(idRlReason3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("违法违规", "1_2");
                }
                dismiss();
            }
        });
        findViewById(idRlReason4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("诱导点击", "1_3");
                }
                dismiss();
            }
        });
        // Row 5 gets a listener only in this branch, matching the row that clickFirstLevel1 hides.
        findViewById(idRlReason5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess("虚假欺诈", "1_4");
                }
                dismiss();
            }
        });


    }



    // 接口定义
    public interface FeedbackCallback {
        /**
         * value is the Chinese reason label and traceNo is the category_index code, for example
         * 涉嫌抄袭 with "1_0".
         */
        void onFeedbackSuccess(String value, String traceNo);
    }

    /**
     * The callback is read at click time, so it can be set before or after the dialog is shown. A
     * null callback simply suppresses the report.
     */
    public FeedbackCallback feedbackCallback;

    public void setFeedbackCallback(FeedbackCallback callback) {
        this.feedbackCallback = callback;
    }
}

/*
 * Shows the privacy-policy and user-agreement consent dialog until the user agrees once.
 * showYsDialog checks the "ysxy" preference: if it is not "1", it builds the dialog through
 * Builder; otherwise it calls success() at once. Agreeing needs the checkbox ticked, stores "1"
 * and calls success(). Declining with the button or the Back key calls error(). Two links open
 * CommentActivity with a keyword for the text to show.
 */
package com.mirilin.read3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.mirilin.read3.R;
import com.mirilin.read3.activity.CommentActivity;

import me.leefeng.promptlibrary.PromptDialog;

public class YsDialog extends Dialog {
    /**
     * The listener may be null; in that case the consent state is still checked and stored, but no
     * one is told the outcome.
     */
    public static  void showYsDialog(Context mContext,YsDialogListener listener) {
        if (!SPUtils.getInstance().getString("ysxy", "0").equals("1")) {
            new YsDialog.Builder(mContext,listener ).create().show();
        }else {
            if (listener!=null){
                listener.success();
            }
        }

    }


    private YsDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public static class Builder {
        private Context mContext;
        private YsDialog.YsDialogListener mlistener;
        private TextView mDescribe;

        private TextView mClose;
        private TextView mFinish;
        private View mLayout;
        private YsDialog mDialog;
        private PromptDialog promptDialog;
        private TextView yszc_txt;
        private TextView yhxy_txt;
        private AppCompatCheckBox yszc_box;
        public Builder(Context context, YsDialog.YsDialogListener listener) {
            this.mlistener = listener;
            this.mContext = context;
            // The context must be an Activity because of this cast; any other Context throws
            // ClassCastException before the dialog is built.
            promptDialog=new PromptDialog((Activity) mContext);
            mDialog = new YsDialog(mContext, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_yinsi, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mClose = mLayout.findViewById(R.id.tv_close);
            mFinish = mLayout.findViewById(R.id.tv_finish);
            mDescribe = mLayout.findViewById(R.id.tv_desc);
            yszc_txt=mLayout.findViewById(R.id.yszc_txt);
            yhxy_txt=mLayout.findViewById(R.id.yhxy_txt);
            yszc_box=mLayout.findViewById(R.id.yszc_box);

        }

        public YsDialog create() {
            // Despite its name, mClose is the agree button; without the checkbox ticked it only
            // shows a toast and leaves the dialog open.
            mClose.setOnClickListener(v -> {
                if (yszc_box.isChecked()){
                    mDialog.dismiss();
                    // Storing "1" is what makes later showYsDialog calls skip the dialog and call
                    // success() directly.
                    SPUtils.getInstance().put("ysxy", "1");
                    if (mlistener != null) {
                        mlistener.success();
                    }
                }else {
                    Toast.makeText(mContext, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();

                }

            });

            // Declining does not write the preference, so the dialog appears again on the next
            // showYsDialog call.
            mFinish.setOnClickListener(v -> {
                mDialog.dismiss();

                if (mlistener != null) {
                    mlistener.error();

                }
            });
            final StringBuilder text = new StringBuilder();
            text.append("欢迎使用本产品！\n\n");
            text.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击同意表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。\n");
            mDescribe.setText(text.toString() + "\n");
            mDialog.setContentView(mLayout);
            // The Back key cancels the dialog, which declines like the decline button. Touching
            // outside does not close it.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            // dismiss() from the two buttons does not fire this listener, so error() is not called
            // a second time after a decline.
            mDialog.setOnCancelListener(dialog -> {
                if (mlistener != null) {
                    mlistener.error();
                }
            });

            // Both links open the same activity and differ only in the keyword and title extras.
            yszc_txt.setOnClickListener(v -> {
                Intent intent1 = new Intent(mContext, CommentActivity.class);
                intent1.putExtra("keyword", "app.privacy.url");
                intent1.putExtra("title","隐私政策");
                mContext.startActivity(intent1);
            });
            yhxy_txt.setOnClickListener(v -> {
                Intent intent1 = new Intent(mContext, CommentActivity.class);
                intent1.putExtra("keyword", "app.protocol.url");
                intent1.putExtra("title","用户协议");
                mContext.startActivity(intent1);
            });


            return mDialog;
        }

    }

    public interface YsDialogListener {
        void success();

        void error();
    }

}

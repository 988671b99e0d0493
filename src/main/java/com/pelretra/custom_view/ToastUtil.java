/*
 * Shows a centered custom toast built from toast_layout, pairing a text with a smiling or crying
 * icon chosen by the success flag. All five methods share one static Toast. The first call creates
 * it on the application context and fixes its gravity and duration; each later call only swaps in
 * a freshly inflated view and shows it again, so a new message replaces the one on screen. The
 * Fragment variants take their context from the fragment's activity and do nothing when either is
 * missing.
 */
package com.pelretra.custom_view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class ToastUtil {
    /**
     * Example: if showToast runs first, the duration is fixed at LENGTH_SHORT, so a later
     * showToastWithDuration with LENGTH_LONG still shows for the short time.
     */
    static Toast toast;

    /**
     * @param success if true show smile else show cry icon
     */
    public static void showToast(Context context, String text, boolean success){
        // A new view is inflated on every call and replaces the previous one at setView.
        View toastRoot = View.inflate(context.getApplicationContext(), R.layout.toast_layout, null);
        ImageView animationView = toastRoot.findViewById(R.id.animator_view);
        if(success){
            animationView.setImageResource(R.drawable.smiling);
        }else {
            animationView.setImageResource(R.drawable.crying_icon);
        }

        TextView textView=toastRoot.findViewById(R.id.tvText);
        textView.setText(text);
        if (toast == null)
        {
            toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);

        }
        // setView runs on each call, so the shared toast always shows the most recent text and
        // icon.
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * use Fragment instance make Toast
     * @param success if true show smile else show cry icon
     */
    public static void showFragmentToast(Fragment fragment, String text, boolean success){
        // Returns without showing anything when the fragment is null or has no activity.
        if (fragment==null)return;
        if (fragment.getActivity()==null)return;
        Context context = fragment.getActivity();
        View toastRoot = View.inflate(context.getApplicationContext(), R.layout.toast_layout, null);
        ImageView animationView = toastRoot.findViewById(R.id.animator_view);
        if(success){
            animationView.setImageResource(R.drawable.smiling);
        }else {
            animationView.setImageResource(R.drawable.crying_icon);
        }

        TextView textView=toastRoot.findViewById(R.id.tvText);
        textView.setText(text);
        if (toast == null)
        {
            // Because toast is static and shared, a toast first created here is reused by the
            // Context-based methods too.
            toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);

        }
        toast.setView(toastRoot);
        toast.show();
    }
    /**
     * @param success if true show smile else show cry icon
     * @param duration only applied when the toast is first created
     */
    public static void showToastWithDuration(Context context, String text, boolean success, int duration){
        View toastRoot = View.inflate(context.getApplicationContext(), R.layout.toast_layout, null);
        ImageView animationView = toastRoot.findViewById(R.id.animator_view);
        if(success){
            animationView.setImageResource(R.drawable.smiling);
        }else {
            animationView.setImageResource(R.drawable.crying_icon);
        }

        TextView textView=toastRoot.findViewById(R.id.tvText);
        textView.setText(text);
        if (toast == null)
        {
            toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
        }
        toast.setView(toastRoot);
        toast.show();
    }
    /**
     * @param success if true show smile else show cry icon
     * @param duration only applied when the toast is first created
     */
    public static void showFragmentToastWithDuration(Fragment fragment, String text, boolean success, int duration){
        if (fragment==null)return;
        if (fragment.getActivity()==null)return;
        Context context = fragment.getActivity();
        View toastRoot = View.inflate(context.getApplicationContext(), R.layout.toast_layout, null);
        ImageView animationView = toastRoot.findViewById(R.id.animator_view);
        if(success){
            animationView.setImageResource(R.drawable.smiling);
        }else {
            animationView.setImageResource(R.drawable.crying_icon);
        }

        TextView textView=toastRoot.findViewById(R.id.tvText);
        textView.setText(text);
        if (toast == null)
        {
            toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
                   }
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * @param resId string resource ID
     * @param success if true show smile else show cry icon
     */
    public static void showToastResource(Context context, int resId, boolean success){
        View toastRoot = View.inflate(context.getApplicationContext(), R.layout.toast_layout, null);
        ImageView animationView = toastRoot.findViewById(R.id.animator_view);
        if(success){
            animationView.setImageResource(R.drawable.smiling);
        }else {
            animationView.setImageResource(R.drawable.crying_icon);
        }

        TextView textView=toastRoot.findViewById(R.id.tvText);
        // The resource id is resolved to text before it is set; an unknown id makes getString
        // throw.
        textView.setText(context.getApplicationContext().getString(resId));
        if (toast == null)
        {
            toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);

        }
        toast.setView(toastRoot);
        toast.show();
    }


}

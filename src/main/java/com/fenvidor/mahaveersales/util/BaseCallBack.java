/*
 * Base for response callbacks that also drive UI feedback. It remembers one host (activity,
 * fragment or dialog fragment) from its constructor and resolves an Activity from it on demand.
 * That Activity is used for a reusable loader view, a progress dialog and alert boxes. The
 * DataCallback methods are empty, so subclasses override only the outcomes they handle.
 */
package com.fenvidor.mahaveersales.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public abstract class BaseCallBack<T> implements DataCallback<T> {

    /**
     * Each one-argument constructor sets exactly one of these three host fields; the no-argument
     * constructor leaves all three null.
     */
    private Activity activity;
    private Fragment fragment;
    private DialogFragment dialogFragment;
    /**
     * Created lazily on the first start and then reused, so it stays bound to the Activity it was
     * first built with.
     */
    private LoaderDialogView loaderDialogView;
    private Context context;
    /**
     * Holds only the latest progress dialog; each start replaces this reference.
     */
    private ProgressDialog pDialog;

    public void startLoadingView() {
        if (loaderDialogView == null) {
            // getActivity throws if the callback has no host, so callbacks made with the
            // no-argument constructor must use the overload that takes an Activity.
            loaderDialogView = new LoaderDialogView(getActivity());
        }
        loaderDialogView.show();
    }

    public void startLoadingView(Activity activity) {
        // The given activity is used only when no loader exists yet; a later call with a different
        // activity still shows the loader built for the first one.
        if(loaderDialogView == null) {
            loaderDialogView = new LoaderDialogView(activity);
        }
        loaderDialogView.show();
    }

    public void hideLoadingView() {
        if(loaderDialogView!=null) {
            // The loader is hidden, not released, so the next start shows the same instance again.
            loaderDialogView.hide();
        }
    }

    public void startProgressDialog(String title, String message) {
        // This needs a host because getActivity throws without one. Touching outside does not
        // cancel the dialog, so it stays until hideProgressDialog.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setTitle(title);
        pDialog.setMessage(message);
        pDialog.show();
    }

    public void startProgressDialog(String title, String message, Context context) {
        // Uses the caller's context instead of the host, so it also works for callbacks built with
        // no arguments.
        pDialog = new ProgressDialog(context);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setTitle(title);
        pDialog.setMessage(message);
        pDialog.show();
    }

    public void hideProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            // Clearing the reference makes later calls no-ops until another dialog is started.
            pDialog=null;
        }
    }

    public void ShowDialog(String message, Context dialogContext) {
        // Builds on the caller's context rather than the host. The OK button only closes the
        // dialog.
        new AlertDialog.Builder(dialogContext)
                .setTitle("Message!")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }

    public void showAlertBox() {
        // Resolves its Activity through getActivity, so it throws for a callback with no host.
        new AlertDialog.Builder(getActivity())
                .setTitle("Warning!")
                .setMessage("Check Internet Connection")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }

    public BaseCallBack() {}

    public BaseCallBack(Activity activity) {
        this.activity = activity;
    }

    public BaseCallBack(Fragment fragment) {
        this.fragment = fragment;
    }

    public BaseCallBack(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    /**
     * Resolution order is activity, then fragment, then dialog fragment. For either fragment kind
     * this returns that fragment's getActivity, which is null once the fragment is detached.
     */
    public Activity getActivity() {
        if(activity!=null) {
            return activity;
        }
        else if (fragment!=null) {
            return fragment.getActivity();
        }
        else if (dialogFragment!=null) {
            return dialogFragment.getActivity();
        }else{
            throw new RuntimeException("Neither Activity nor fragment is set");
        }
    }

    /**
     * Empty defaults: a subclass overrides only the outcomes it reacts to, and the others do
     * nothing.
     */
    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onException(Throwable throwable) {

    }

    @Override
    public void onSuccess() {

    }
}

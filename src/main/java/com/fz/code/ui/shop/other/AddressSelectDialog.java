/*
 * Shows a bottom-sheet dialog that hosts an AddressSelectView and feeds it province, city and
 * county lists fetched from SportRepo. The view asks for data through its AddressProvider. Each
 * provider method records the level and the callback, then loadAreaList subscribes to getAreaList
 * with the parent id, which is 0 for provinces. Replies and errors both pass through
 * handleAreaList, which sends the area list to the callback chosen by selectLevel. A listener must
 * be set before onCreateView to reach the view, and the pending request is disposed when the view
 * is destroyed.
 */
package com.fz.code.ui.shop.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.sport.AddressListResult;

import app.ui.view.address.AddressProvider;
import app.ui.view.address.AddressSelectView;
import app.ui.view.address.OnAddressSelectedListener;
import io.reactivex.disposables.Disposable;

public class AddressSelectDialog extends DialogFragment {

    private static final String TAG = "SelectAddrDialog";
    /**
     * Level of the pending request: 0 provinces, 1 cities, 2 counties. Each provider method sets
     * it before loading, and the reply is routed by its value when it arrives; a request still
     * pending is disposed when a newer one starts, so only the newest reply is routed.
     */
    private int selectLevel = 0;
    /**
     * Subscription of the newest area request; it is disposed before a new one starts and in
     * onDestroyView.
     */
    private Disposable areaDisposable;
    private View view;
    /**
     * Context saved in onAttach and used to build the AddressSelectView.
     */
    private Context context;
    private AddressSelectView addressView;
    private OnAddressSelectedListener listener;
    /**
     * Callbacks handed over by the view's provider calls. Each is replaced when its level is asked
     * for again, and handleAreaList picks one by selectLevel.
     */
    private AddressProvider.ResultCallback<AddressListResult.DataBean.AreaList> provinceCallback;
    private AddressProvider.ResultCallback<AddressListResult.DataBean.AreaList> cityCallback;
    private AddressProvider.ResultCallback<AddressListResult.DataBean.AreaList> countyCallback;

    @SuppressLint("CheckResult")
    private void loadAreaList(int areaId) {
        // Disposing the earlier subscription drops its reply, so a slow answer for an older level
        // cannot reach the callback chosen by the newer selectLevel.
        if (areaDisposable != null) areaDisposable.dispose();
        areaDisposable = SportRepo.INSTANCE.getAreaList(areaId).subscribe(
                this::onAreaListResult,
                this::onAreaListError
        );
    }

    @SuppressLint("LogNotTimber")
    private void handleAreaList(AddressListResult listResult) {
        // Only code 0 forwards data. Any other code, including the 404 set for errors, sends
        // nothing, so the view gets no list for that request.
        boolean code = listResult.getCode() == 0;
        if (code) {
            Log.d(TAG, "handlderAreaList: ");
            if (selectLevel == 0) {
                provinceCallback.send(listResult.getData().getAreaList());
            } else if (selectLevel == 1) {
                cityCallback.send(listResult.getData().getAreaList());
            } else if (selectLevel == 2) {
                countyCallback.send(listResult.getData().getAreaList());
            }

        }

    }

    private void onAreaListResult(AddressListResult a) throws Exception {
        handleAreaList(a);
    }

    private void onAreaListError(Throwable e) throws Exception {
        // Builds an empty result with a non-zero code so errors reuse the normal routing; since
        // the code isn't 0, getData is never read on it.
        AddressListResult def = new AddressListResult();
        def.setCode(404);
        handleAreaList(def);
    }

    public static AddressSelectDialog newInstance() {
        Bundle args = new Bundle();
        AddressSelectDialog f = new AddressSelectDialog();
        f.setArguments(args);
        return f;
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("LogNotTimber")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh view is built on every onCreateView, so the listener and provider are attached
        // again each time.
        addressView = new AddressSelectView(context);
        Log.d(TAG, "onCreateView: " + (null == listener));
        // The listener is only copied here; setting one after the view exists does not reach it.
        if (null != listener) addressView.setOnAddressSelectedListener(listener);
        view = addressView.getView();
        addressView.setAddressProvider(new AddressProvider() {
            @Override
            public void provideCitiesWith(@IntRange(from = 1) int provinceId, ResultCallback<AddressListResult.DataBean.AreaList> callback) {
                selectLevel = 1;
                cityCallback = callback;
                Log.d(TAG, "provinceId: " + provinceId);
                AddressSelectDialog.this.loadAreaList(provinceId);
            }

            @Override
            public void provideCountiesWith(@IntRange(from = 1) int cityId, ResultCallback<AddressListResult.DataBean.AreaList> callback) {
                selectLevel = 2;
                countyCallback = callback;
                Log.d(TAG, "cityId: " + cityId);
                AddressSelectDialog.this.loadAreaList(cityId);
            }

            @Override
            public void provideProvinces(ResultCallback<AddressListResult.DataBean.AreaList> callback) {
                selectLevel = 0;
                provinceCallback = callback;
                // 0 is the parent id used for the top-level province list.
                AddressSelectDialog.this.loadAreaList(0);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops a pending request so its reply can't reach the callbacks after the view is gone.
        if (areaDisposable != null) areaDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer division runs first: a screen 1920 pixels high gives 1920 / 3 * 2 = 1280, while
        // 2000 gives 666 * 2 = 1332, not 1333.
        params.height = metrics.heightPixels / 3 * 2;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_style);

        // Applies the screen width and the height just set, read back from the window attributes.
        window.setLayout(metrics.widthPixels,
                getDialog().getWindow().getAttributes().height);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        listener = onAddressSelectedListener;
    }
}

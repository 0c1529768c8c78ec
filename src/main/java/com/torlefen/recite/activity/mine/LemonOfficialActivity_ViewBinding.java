/*
 * Butter Knife binding for LemonOfficialActivity. It binds no fields and only connects the back
 * view to the activity's click method through a debouncing listener. unbind removes that listener
 * and can run once; a second call throws.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class LemonOfficialActivity_ViewBinding implements Unbinder {
    private LemonOfficialActivity target;

    private View backView;

    public LemonOfficialActivity_ViewBinding(final LemonOfficialActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        LemonOfficialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // The listener is the only link from the view back to the activity, so clearing it
        // releases the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}

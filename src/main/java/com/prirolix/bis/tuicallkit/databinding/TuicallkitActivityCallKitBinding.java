/*
 * Gives typed access to the call screen layout's single required child, a FrameLayout container.
 * inflate adds the layout's views straight into a parent that the caller supplies and then binds
 * that parent, so the binding's root is the caller's own container rather than a newly created
 * view. bind looks the container up below the root and throws if it is absent, so a returned
 * binding never holds a null container.
 */
package com.prirolix.bis.tuicallkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirolix.bis.tuicallkit.R;

@SuppressWarnings("unchecked")
public final class TuicallkitActivityCallKitBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout rlContainer;

    private TuicallkitActivityCallKitBinding(@NonNull View rootView,
            @NonNull FrameLayout rlContainer) {
        this.rootView = rootView;
        this.rlContainer = rlContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TuicallkitActivityCallKitBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails at once with a NullPointerException whose message is just "parent", before the
        // inflater runs without a container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the inflated views to parent, which is why bind is
        // given parent itself and not the return value.
        inflater.inflate(R.layout.tuicallkit_activity_call_kit, parent);
        return bind(parent);
    }

    @NonNull
    public static TuicallkitActivityCallKitBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rl_container;
            FrameLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            return new TuicallkitActivityCallKitBinding(rootView, rlContainer);
        }
        // getResourceName turns the failing id into its full resource name, so the message points
        // at the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

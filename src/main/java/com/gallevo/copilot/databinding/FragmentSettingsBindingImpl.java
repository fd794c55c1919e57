/*
 * Finds the settings layout's views once, then copies values from a SettingsViewModel into them
 * whenever one of four dirty bits is set. Three events each set a bit and request a rebind:
 * setting the model, calling invalidateAll, or a change in the model's userName or displayName
 * LiveData. executeBindings then takes the bits and reads from the model only the values those
 * bits cover. It keeps the two LiveData observers on the current model's instances and writes
 * visibilities and texts. Every later read or write of mDirtyFlags happens under
 * synchronized(this), so a bit set after a pass has taken its snapshot survives for the next pass.
 */
package com.gallevo.copilot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallevo.copilot.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 10-50 of the bindings array; executeBindings never writes to
        // these views. Slots 0-9 are not listed here. They hold the root (slot 0) and the views
        // that executeBindings writes to (slots 1-9), which the runtime locates through the tags
        // the layout gives them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userProfileNavigation, 10);
        sViewsWithIds.put(R.id.setting_user_name_label, 11);
        sViewsWithIds.put(R.id.user_name_container, 12);
        sViewsWithIds.put(R.id.tagTripGroup, 13);
        sViewsWithIds.put(R.id.tag_trips_label, 14);
        sViewsWithIds.put(R.id.tag_trips_container, 15);
        sViewsWithIds.put(R.id.yourCars, 16);
        sViewsWithIds.put(R.id.setting_register_collision, 17);
        sViewsWithIds.put(R.id.collision_container, 18);
        sViewsWithIds.put(R.id.demo_collision, 19);
        sViewsWithIds.put(R.id.setting_on_boarding_label, 20);
        sViewsWithIds.put(R.id.on_boarding_container, 21);
        sViewsWithIds.put(R.id.driver_vs_passenger, 22);
        sViewsWithIds.put(R.id.on_boarding, 23);
        sViewsWithIds.put(R.id.setting_app_settings_label, 24);
        sViewsWithIds.put(R.id.app_settings_container, 25);
        sViewsWithIds.put(R.id.unit_value, 26);
        sViewsWithIds.put(R.id.app_legal_container, 27);
        sViewsWithIds.put(R.id.setting_privacy_policy_label, 28);
        sViewsWithIds.put(R.id.legal_container, 29);
        sViewsWithIds.put(R.id.privacy_policy, 30);
        sViewsWithIds.put(R.id.terms_of_use, 31);
        sViewsWithIds.put(R.id.app_feedback_container, 32);
        sViewsWithIds.put(R.id.setting_feedback_label, 33);
        sViewsWithIds.put(R.id.contact_support_container, 34);
        sViewsWithIds.put(R.id.app_debug_container, 35);
        sViewsWithIds.put(R.id.debug_label, 36);
        sViewsWithIds.put(R.id.debug_container, 37);
        sViewsWithIds.put(R.id.upload_logs, 38);
        sViewsWithIds.put(R.id.app_software_licence_container, 39);
        sViewsWithIds.put(R.id.software_licence_container_label, 40);
        sViewsWithIds.put(R.id.software_licence_container, 41);
        sViewsWithIds.put(R.id.software_licence, 42);
        sViewsWithIds.put(R.id.testing_container_label, 43);
        sViewsWithIds.put(R.id.testing_container, 44);
        sViewsWithIds.put(R.id.force_auth_refresh, 45);
        sViewsWithIds.put(R.id.testing_single_trip_generation, 46);
        sViewsWithIds.put(R.id.testing_five_weeks_trip_generation, 47);
        sViewsWithIds.put(R.id.trigger_mock_accident, 48);
        sViewsWithIds.put(R.id.mock_associate_vehicle_gape, 49);
        sViewsWithIds.put(R.id.mock_associate_vehicle, 50);
    }
    /**
     * The root and four further views written by executeBindings. They are kept private because
     * the base class exposes no field for them.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 51-entry array, one entry for each slot
        // 0-50, so the count must be one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observer slots: slot 0 for userName and slot 1 for displayName,
        // matching updateLiveDataRegistration and onFieldChange. Each bindings index must line up
        // with the base constructor's parameter order. For example, bindings[9] becomes
        // appTestingContainer and bindings[1] becomes usernameInitial.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (androidx.cardview.widget.CardView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[45]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (android.widget.TextView) bindings[50]
            , (android.view.View) bindings[49]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[38]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags of the slot 0-9 views now that they are mapped, so their tags no longer
        // hold binding markers.
        this.appTestingContainer.setTag(null);
        this.companyName.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.settingUsername.setTag(null);
        this.unitContainer.setTag(null);
        this.usernameInitial.setTag(null);
        // setRootTag ties the root view to this binding so that a later lookup on the same view
        // can find it. invalidateAll then queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x8. The masks 0xc, 0xd and 0xe all include 0x8 (0x8 & 0xd =
        // 0x8), so the next pass rereads every getter and both LiveData values.
        synchronized(this) {
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is due. The bits return to zero only at the start of
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 24 is routed to setViewModel and is also the id that setViewModel notifies;
        // any other id returns false. A value that is not a SettingsViewModel makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((com.gallevo.copilot.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.gallevo.copilot.ui.settings.SettingsViewModel ViewModel) {
        // Bit 0x4 lies in 0xc, 0xd and 0xe, so setting a new model, or null, selects all three
        // read groups in the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is userName and 1 is
        // displayName. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplayName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1; any other id returns false and leaves the flags unchanged.
     * Because 0x1 is only in mask 0xd, the next pass rereads and rewrites just the settingUsername
     * text.
     */
    private boolean onChangeViewModelUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which is only in mask 0xe. A display name change therefore rewrites
     * mboundView2's text but leaves its visibility as last bound.
     */
    private boolean onChangeViewModelDisplayName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them in one locked step, so a bit set by a
        // LiveData change or a setter after this point is kept for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the model is null. A visibility of 0 is View.VISIBLE
        // and the texts are null, so with no model each bound view is shown with no text.
        int viewModelDvpVisibility = 0;
        int viewModelUnitVisibility = 0;
        int viewModelDisplayNameVisibility = 0;
        java.lang.String viewModelCompanyName = null;
        java.lang.String viewModelUserNameValue = null;
        java.lang.String viewModelVersionName = null;
        java.lang.String viewModelDisplayNameValue = null;
        int viewModelTestingContainerVisibility = 0;
        com.gallevo.copilot.ui.settings.SettingsViewModel viewModel = mViewModel;
        java.lang.String viewModelUsernameInitial = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDisplayName = null;

        // Skips every model read when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc is the model bit plus the invalidate bit. These plain getters are reread
            // only when the model was replaced or everything was invalidated, not when a LiveData
            // value changes: for flags 0x1, 0x1 & 0xc = 0, so this block is skipped.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dvpVisibility
                        viewModelDvpVisibility = viewModel.getDvpVisibility();
                        // read viewModel.unitVisibility
                        viewModelUnitVisibility = viewModel.getUnitVisibility();
                        // read viewModel.testingContainerVisibility
                        viewModelTestingContainerVisibility = viewModel.getTestingContainerVisibility();
                        // read viewModel.companyName
                        viewModelCompanyName = viewModel.getCompanyName();
                        // read viewModel.versionName
                        viewModelVersionName = viewModel.getVersionName();
                        // read viewModel.displayNameVisibility
                        viewModelDisplayNameVisibility = viewModel.getDisplayNameVisibility();
                        // read viewModel.usernameInitial
                        viewModelUsernameInitial = viewModel.getUsernameInitial();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    // The registration must come before reading the value, so that slot 0 observes
                    // the current model's LiveData. When the model changes, the observer moves off
                    // the old instance.
                    updateLiveDataRegistration(0, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.getValue()
                        viewModelUserNameValue = viewModelUserName.getValue();
                    }
            }
            // Mask 0xe is the displayName bit plus 0xc. It follows the userName pattern, using
            // observer slot 1.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.getDisplayName();
                    }
                    updateLiveDataRegistration(1, viewModelDisplayName);


                    if (viewModelDisplayName != null) {
                        // read viewModel.displayName.getValue()
                        viewModelDisplayNameValue = viewModelDisplayName.getValue();
                    }
            }
        }
        // The writes follow the read groups. This block sets the visibilities and the
        // getter-backed texts. mboundView5 and mboundView6 both take dvpVisibility, so they show
        // and hide together.
        if ((dirtyFlags & 0xcL) != 0) {

            this.appTestingContainer.setVisibility(viewModelTestingContainerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, viewModelCompanyName);
            this.mboundView2.setVisibility(viewModelDisplayNameVisibility);
            this.mboundView5.setVisibility(viewModelDvpVisibility);
            this.mboundView6.setVisibility(viewModelDvpVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelVersionName);
            this.unitContainer.setVisibility(viewModelUnitVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameInitial, viewModelUsernameInitial);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // mboundView2 gets its visibility in the 0xc block and its text here, so a displayName
            // change (flags 0x2) updates only the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDisplayNameValue);
        }
        // A userName change (flags 0x1) reaches only this write, since 0x1 & 0xc and 0x1 & 0xe are
        // both 0.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingUsername, viewModelUserNameValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.displayName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

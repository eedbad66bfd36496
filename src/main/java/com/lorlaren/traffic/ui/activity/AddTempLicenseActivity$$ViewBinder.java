/*
 * Binds an AddTempLicenseActivity to its inflated views. bind looks up thirteen views by id and
 * casts each into the matching field of the target. It then gives seven layout rows and the submit
 * button a debounced click listener, each forwarding to target.onClick. Last, it reads four string
 * resources into the target's string fields. unbind clears the thirteen view fields again. The
 * activity starts this from onCreate by calling ButterKnife.bind(this), so every id looked up here
 * must be in the layout that is showing by then.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

/**
 * The type parameter is bounded by the activity, so a subclass of AddTempLicenseActivity can reuse
 * this binder for the inherited fields.
 */
public class AddTempLicenseActivity$$ViewBinder<T extends AddTempLicenseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Steps run in a fixed order: view fields first, then click listeners, then string resources.
     * Each lookup is required, so one absent id stops binding before the later steps run.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is absent.
        // castView turns the found View into the field's declared TextView or ImageView type.
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_coast, "field 'tvCoast'");
        target.tvCoast = finder.castView(view, R.id.tv_add_temp_license_coast, "field 'tvCoast'");
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_category, "field 'tvCategory'");
        target.tvCategory = finder.castView(view, R.id.tv_add_temp_license_category, "field 'tvCategory'");
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_speed, "field 'tvSpeed'");
        target.tvSpeed = finder.castView(view, R.id.tv_add_temp_license_speed, "field 'tvSpeed'");
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_ID, "field 'tvID'");
        target.tvID = finder.castView(view, R.id.tv_add_temp_license_ID, "field 'tvID'");
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_insurance, "field 'tvInsurance'");
        target.tvInsurance = finder.castView(view, R.id.tv_add_temp_license_insurance, "field 'tvInsurance'");
        view = finder.findRequiredView(source, R.id.iv_add_temp_license_invoice, "field 'ivInvoice'");
        target.ivInvoice = finder.castView(view, R.id.iv_add_temp_license_invoice, "field 'ivInvoice'");
        view = finder.findRequiredView(source, R.id.iv_add_temp_license_lfactory, "field 'ivLfactory'");
        target.ivLfactory = finder.castView(view, R.id.iv_add_temp_license_lfactory, "field 'ivLfactory'");
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_address_name, "field 'tvAddressName'");
        target.tvAddressName = finder.castView(view, R.id.tv_add_temp_license_address_name, "field 'tvAddressName'");
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_address_phone_num, "field 'tvAddressPhoneNum'");
        target.tvAddressPhoneNum = finder.castView(view, R.id.tv_add_temp_license_address_phone_num, "field 'tvAddressPhoneNum'");
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_address_address, "field 'tvAddressAddress'");
        target.tvAddressAddress = finder.castView(view, R.id.tv_add_temp_license_address_address, "field 'tvAddressAddress'");
        view = finder.findRequiredView(source, R.id.tv_add_temp_license_discount_coast, "field 'tvDiscountCoast'");
        target.tvDiscountCoast = finder.castView(view, R.id.tv_add_temp_license_discount_coast, "field 'tvDiscountCoast'");
        view = finder.findRequiredView(source, R.id.add_temp_license_discount_coast, "field 'discountCoast'");
        target.discountCoast = finder.castView(view, R.id.add_temp_license_discount_coast, "field 'discountCoast'");
        view = finder.findRequiredView(source, R.id.iv_add_temp_license_insurance, "field 'ivInsurance'");
        target.ivInsurance = finder.castView(view, R.id.iv_add_temp_license_insurance, "field 'ivInsurance'");
        // The clickable rows are not stored in fields. The found view only receives a listener, so
        // these ids need to exist but are not reachable from the activity afterwards.
        view = finder.findRequiredView(source, R.id.layout_add_temp_license_category, "method 'onClick'");
        // Every row gets the same kind of listener, and each forwards the clicked view unchanged.
        // The activity's single onClick tells the rows apart by switching on view.getId(). The
        // debouncing base class drops repeat clicks that arrive in quick succession, so a double
        // tap opens one dialog or screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_add_temp_license_speed, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_add_temp_license_ID, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_add_temp_license_insurance, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_add_temp_license_invoice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_add_temp_license_lfactory, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_add_temp_license_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_temp_license, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The context comes from the source so the resources can be read. These four strings are
        // the same ones named by the activity's @BindString fields, and its dialogs compare view
        // text against them.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.normal = res.getString(R.string.violation_deal_normal);
        target.fast = res.getString(R.string.violation_deal_fast);
        target.shanghaiCategory = res.getString(R.string.label_shanghai_temp_license);
        target.otherCategory = res.getString(R.string.label_other_temp_license);
    }

    /**
     * Only the thirteen view references are set to null. The four strings stay in the target, and
     * the listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tvCoast = null;
        target.tvCategory = null;
        target.tvSpeed = null;
        target.tvID = null;
        target.tvInsurance = null;
        target.ivInvoice = null;
        target.ivLfactory = null;
        target.tvAddressName = null;
        target.tvAddressPhoneNum = null;
        target.tvAddressAddress = null;
        target.tvDiscountCoast = null;
        target.discountCoast = null;
        target.ivInsurance = null;
    }
}

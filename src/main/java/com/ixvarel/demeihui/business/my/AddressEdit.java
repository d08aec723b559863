/*
 * Lets the user create or edit a delivery address through a form with recipient, phone, area text,
 * building detail, a default-address checkbox and map coordinates held as strings. The "tag"
 * intent extra read in onCreate picks the mode, and in edit mode a passed DeliverAddressDTO fills
 * the form. Tapping the location row opens AddressLocation with request code 11, and the point it
 * returns sets the area text and coordinates. saveAddress validates the fields, builds the DTO and
 * sends it to the remote address service through loadData, showing a loading dialog and finishing
 * with RESULT_OK on success.
 */
package com.ixvarel.demeihui.business.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.DeliverAddressDTO;
import com.x.mymall.account.contract.service.AppDeliverAddressService;
import com.x.mymall.andrclient.ServiceFactory;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.business.my.adapter.LocationPoint;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.async.ServiceCallback;
import com.ixvarel.demeihui.baseutils.appframe.BaseActivity;

public class AddressEdit extends BaseActivity {

    /**
     * DTO passed in the intent. On the update path buildAddress overwrites its form fields in
     * place, so any field the form does not set keeps the value it arrived with.
     */
    private DeliverAddressDTO address;
    private LinearLayout locationContainer;

    private EditText nameInput;
    private EditText phoneInput;
    private TextView locationText;
    private EditText detailInput;
    private CheckBox defaultCheckBox;
    private TextView saveButton;

    private Context context;
    private DialogHelper dialogHelper;
    private Dialog loadingDialog;
    /**
     * Mirrors the checkbox: set by its change listener and by fillForm, then copied into the DTO
     * by buildAddress.
     */
    private boolean isDefault = false;

    /**
     * Mode chosen by the caller. "add" takes the create path in saveAddress, and any other value
     * takes the update path, but the form is only prefilled when it equals "edit".
     */
    private String tag;

    /**
     * Coordinates as strings, set either from the stored DTO or from the map result. saveAddress
     * refuses to save while either one is empty.
     */
    private String latitude;
    private String longitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_add;
    }

    /**
     * A null address (add path) gets a fresh DTO; otherwise the passed object is changed and
     * returned. Coordinates and the default flag come from the activity's fields, not from the
     * parameters.
     */
    private DeliverAddressDTO buildAddress(DeliverAddressDTO address, String name, String phone, String area, String detail) {


        if (address == null) {
            address = new DeliverAddressDTO();
        }
        address.setName(name);
        address.setPhoneNumber(phone);
        address.setAddressArea(area);
        address.setAddressDetail(detail);
        address.setLatitude(latitude);
        address.setLongtitude(longitude);
        address.setDefaultAddress(isDefault);

        return address;
    }

    private void fillForm(DeliverAddressDTO address) {
        nameInput.setText(address.getName());
        phoneInput.setText(address.getPhoneNumber());
        locationText.setText(address.getAddressArea());
        detailInput.setText(address.getAddressDetail());
        // Loading the stored coordinates lets an unchanged edit pass the location check in
        // saveAddress. It also lets the map screen open on the saved point.
        latitude = address.getLatitude();
        longitude = address.getLongtitude();
        // Boolean.TRUE.equals treats a null default flag the same as false, so a DTO with no flag
        // leaves the box unchecked.
        if (!Boolean.TRUE.equals(address.getDefaultAddress())) {
            defaultCheckBox.setChecked(false);
            isDefault = false;
        } else {
            defaultCheckBox.setChecked(true);
            isDefault = true;
        }
    }

    /**
     * Creates the address remotely. A non-null result is handed back to the caller under the
     * "deliverAddressDto" extra; a null result shows a failure toast and keeps the screen open.
     */
    private void addAddress(final DeliverAddressDTO deliverAddress) {
        // The showing check keeps a second tap on save from calling show on a dialog that is
        // already visible.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<DeliverAddressDTO>() {

            @Override
            public DeliverAddressDTO runInBackground() {
                // The service call runs inside runInBackground, and its return value is what
                // onResult receives.
                AppDeliverAddressService deliverAddressService = ServiceFactory.getInstance().getService(AppDeliverAddressService.class);
                return deliverAddressService.addDeliverAddress(deliverAddress);
            }

            @Override
            public void onResult(DeliverAddressDTO result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (result != null) {
                    ToastUtil.showToast(context, "新增成功！");
                    Intent intent = new Intent();
                    intent.putExtra("deliverAddressDto", result);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    ToastUtil.showToast(context, "新增失败！");
                }
            }

            // On error the base handling runs first; then the dialog is dismissed and the
            // exception message is shown, leaving the form open so the user can retry.
            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(context, e.getMessage());
            }
        });
    }

    /**
     * The update call returns nothing, so reaching onResult counts as success; the caller gets
     * RESULT_OK with no data, unlike the add path.
     */
    private void updateAddress(final DeliverAddressDTO deliverAddress) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadData(new ServiceCallback<Void>() {

            @Override
            public Void runInBackground() {
                AppDeliverAddressService deliverAddressService = ServiceFactory.getInstance().getService(AppDeliverAddressService.class);
                deliverAddressService.updateDeliverAddress(deliverAddress);
                return null;
            }

            @Override
            public void onResult(Void result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(context, "保存成功！");
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

            @Override
            public void onErrorCode(Exception e, int code) {
                super.onErrorCode(e, code);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(context, e.getMessage());
            }
        });
    }

    /**
     * Looks up the form views and sends clicks on the location row and the save button to this
     * activity's onClick. The checkbox listener keeps isDefault in step with the box.
     */
    private void initViews() {
        nameInput = (EditText) findViewById(R.id.et_name);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        locationText = (TextView) findViewById(R.id.et_address_location);
        detailInput = (EditText) findViewById(R.id.et_address_detail);
        saveButton = (TextView) findViewById(R.id.btn_save);
        locationContainer = (LinearLayout) findViewById(R.id.container_location);
        defaultCheckBox = (CheckBox) findViewById(R.id.cb_default);

        locationContainer.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        defaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDefault = isChecked;
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns. For example,
     * a filled name with an empty phone stops at the phone check and never reaches the
     * mobile-format or location checks.
     */
    private void saveAddress() {
        String name = nameInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        String addressName = locationText.getText().toString().trim();
        String addressDetail = detailInput.getText().toString().trim();

        if (FormatUtils.isEmpty(name)) {
            ToastUtil.showToast(this.context, "收货人不能为空");
            return;
        }
        if (FormatUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(this.context, "手机号码不能为空");
            return;
        }
        if (!FormatUtils.isMobileNumber(phoneNumber)) {
            ToastUtil.showToast(this.context, "手机号不正确，请重新输入");
            return;
        }
        if (FormatUtils.isEmpty(addressDetail)) {
            ToastUtil.showToast(this.context, "楼号-门牌号不能为空");
            return;
        }
        // The location requirement rests on the coordinates, not the area text, so an empty area
        // string still passes once coordinates exist.
        if (FormatUtils.isEmpty(latitude) || FormatUtils.isEmpty(longitude)) {
            ToastUtil.showToast(this.context, "定位地址不能为空");
            return;
        }
        // In the edit path address may be null if the caller passed none; buildAddress then
        // creates a new DTO, which is still sent to update.
        if (tag.equals("add")) {
            addAddress(buildAddress(null, name, phoneNumber, addressName, addressDetail));
        } else {
            updateAddress(buildAddress(address, name, phoneNumber, addressName, addressDetail));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location picked on the map screen
        if (resultCode == RESULT_OK && requestCode == 11 && data != null) {
            // The map screen stores the chosen point under the LocationPoint class name. The area
            // text becomes detail followed by name, and the detail field is cleared so the user
            // enters it again for the new point.
            LocationPoint locationPoint = (LocationPoint) data.getSerializableExtra(LocationPoint.class.getName());
            locationText.setText(locationPoint.getDetail() + locationPoint.getName());
            detailInput.setText("");
            // Coordinates are stored as their decimal string form, which is what onClick parses
            // back with Double.valueOf.
            longitude = String.valueOf(locationPoint.getLongitude());
            latitude = String.valueOf(locationPoint.getLatitude());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Existing coordinates are passed as doubles so the map opens on them. Without them
            // AddressLocation receives its 0 defaults and locates the device instead. Request code
            // 11 must match the check in onActivityResult.
            case R.id.container_location:
                Intent intent = new Intent(this, AddressLocation.class);
                if (!FormatUtils.isEmpty(latitude) && !FormatUtils.isEmpty(longitude)) {
                    intent.putExtra("latitude", Double.valueOf(latitude));
                    intent.putExtra("longitude", Double.valueOf(longitude));
                }
                startActivityForResult(intent, 11);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.btn_save:
                saveAddress();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the toasts shown from the service callbacks.
        context = this;
        initViews();
        backButton.setVisibility(View.VISIBLE);
        titleView.setTextColor(getResources().getColor(R.color.black));
        backButton.setImageResource(R.mipmap.arrow_left);
        dialogHelper = new DialogHelper(this);
        // A single loading dialog is created here and shared by the add and update paths.
        loadingDialog = dialogHelper.createLoadingDialog("");
        // The title depends on the mode: "add" shows the new-address title, and any other value
        // shows the edit title.
        tag = getIntent().getStringExtra("tag");
        if (tag.equals("add")) {
            titleView.setText("新增收货地址");
        } else {
            titleView.setText("编辑收货地址");
        }
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

        // The DTO travels under its class name as the key. It is kept even outside edit mode, but
        // only applied to the form when tag is "edit".
        address = (DeliverAddressDTO) getIntent().getSerializableExtra(DeliverAddressDTO.class.getName());
        if (address != null && tag.equals("edit")) {
            fillForm(address);
        }
    }

}

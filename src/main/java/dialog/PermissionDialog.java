/*
 * Shows a full-screen permission prompt whose text comes from the "desc" argument. It reports a
 * close or confirm tap to permissionListener, then dismisses.
 */
package dialog;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bawnag.rainforest.R;

public class PermissionDialog extends BaseDialogFragment implements View.OnClickListener {
  
	public PermissionListener permissionListener;
  
	@Override
	public int getLayoutId() {
		return R.layout.dialog_auth_permission;
	}
	
	@Override
	public void onStart() {
		WindowManager.LayoutParams lp = requireDialog().getWindow().getAttributes();
		lp.width = -1;//宽高可设置具体大小
		lp.height = -1;
		requireDialog().getWindow().setAttributes(lp);
		// super.onStart() shows the dialog.
		super.onStart();
	}
	
	@Override
	public void onViewCreated( View view , Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// With no arguments bundle, the description is empty.
		String desc = (bundle == null ? "" : bundle.getString("desc"));
		view.findViewById(R.id.iv_auth_close).setOnClickListener(this);
		view.findViewById(R.id.tv_auth_permission).setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_auth_desc)).setText(desc);
	}
	
	/**
	 * permissionListener must be set before either button is tapped, since it is called without a
	 * null check. Taps on other views return before dismiss().
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_auth_close) {
			permissionListener.onClose();
		} else if (v.getId() == R.id.tv_auth_permission){
			permissionListener.onConfirm();
		} else {
			return;
		}
		dismiss();
	}
  
}

/*
 * Shows a full-screen consent dialog with two pages in one layout: the main page (ll_content) and
 * a refusal page (ll_refuse) shown after the first decline. Each page has its own checkbox flag.
 * The agree buttons call the listener's onAgree and dismiss only when that page's flag is set;
 * otherwise a toast asks the user to accept. The second decline calls onDisagree and dismisses.
 * The agreement text gets two tappable, colored spans that open SimpleWebActivity with the terms
 * URL or the privacy URL. Views are looked up through findCachedView, whose cache is emptied when
 * the view is destroyed.
 */
package dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bawnag.rainforest.R;
import com.lilac.jaguar.ui.SimpleWebActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;
import toast.ToastUtil;

public final class AgreementDialog extends BaseDialogFragment implements View.OnClickListener {
	public AgreementListener agreementListener;//协议的事件监听
	/**
	 * 第一个是协议页面的勾选状态，第二个是拒绝页面再次确认的勾选状态
	 */
	public boolean agreeClickChecked = false, agreeStillChecked = false;
	/**
	 * Maps view ids to views already found under getView(). findCachedView fills it lazily, and
	 * clearViewCache and onDestroyView empty it.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	
	public AgreementDialog() {
		super();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.dialog_s_agreement;
	}
	
	@Override
	public void clearViewCache() {
		viewCache.clear();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing here stops findCachedView from returning views of a destroyed hierarchy if the
		// fragment creates its view again.
		viewCache.clear();
	}
	
	@Override
	public void onStart() {
		// -1 is MATCH_PARENT, so the dialog window fills the screen in both directions; the
		// attributes are set before super.onStart().
		WindowManager.LayoutParams lp = requireDialog().getWindow().getAttributes();
		lp.width = -1;//宽高可设置具体大小
		lp.height = -1;
		requireDialog().getWindow().setAttributes(lp);
		super.onStart();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// findCachedView searches getView(), which is already set when onViewCreated runs, so the
		// lookups succeed here.
		this.findCachedView(R.id.ll_agree).setOnClickListener(this);
		this.findCachedView(R.id.tv_disagree).setOnClickListener(this);
		this.findCachedView(R.id.tv_agree_still).setOnClickListener(this);
		this.findCachedView(R.id.tv_disagree_again).setOnClickListener(this);
		this.findCachedView(R.id.ll_agree_click).setOnClickListener(this);
		this.findCachedView(R.id.ll_agree_click_stile).setOnClickListener(this);
		String appName = getResources().getString(R.string.app_name);
		( ( TextView ) this.findCachedView( R.id.tv_agreement_title ) ).setText( getResources().getString( R.string.start_agree_welcome , appName ) );
		// The span ranges are found at runtime, so the layout text of tv_ckyhxy must contain both
		// bracketed titles, because indexOf returns -1 for a missing one and setSpan rejects that
		// range. The finished string is set back with LinkMovementMethod so that taps reach the
		// ClickableSpan handlers.
		CharSequence text = ( ( TextView ) this.findCachedView( R.id.tv_ckyhxy ) ).getText();
		SpannableString spannable = new SpannableString( text );
		
		// Each bracketed title is six characters (two brackets plus four), hence the end offset of
		// start + 6.
		spannable.setSpan(new ClickableSpan() {
			public void onClick(View widget) {
				Intent intent = new Intent(AgreementDialog.this.getContext(), SimpleWebActivity.class);
				intent.putExtra("url", AgreementDialog.this.getResources().getString(R.string.term_of_use_url)); //使用协议
				intent.putExtra("title", AgreementDialog.this.getString(R.string.mine_term));
				AgreementDialog.this.startActivity(intent);
			}
		}, StringsKt.indexOf(spannable, "《用户协议》", 0, false), StringsKt.indexOf(spannable, "《用户协议》", 0, false) + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ClickableSpan() {
      
			public void onClick(View widget) {
				Intent intent = new Intent(AgreementDialog.this.getContext(), SimpleWebActivity.class);
				intent.putExtra("url", AgreementDialog.this.getResources().getString(R.string.privacy_policy_url)); //隐私协议
				intent.putExtra("title", AgreementDialog.this.getString(R.string.mine_privaty));
				AgreementDialog.this.startActivity(intent);
			}
			}, StringsKt.indexOf(spannable, "《隐私政策》", 0, false), StringsKt.indexOf(spannable, "《隐私政策》", 0, false) + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// The color spans cover the same ranges as the click spans, so the tappable titles stand
		// out.
		Context context = this.requireContext();
		spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_46A2FF)), StringsKt.indexOf(spannable, "《用户协议》", 0, false), StringsKt.indexOf(spannable, "《用户协议》", 0, false) + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.requireContext(), R.color.color_46A2FF)), StringsKt.indexOf(spannable, "《隐私政策》", 0, false), StringsKt.indexOf(spannable, "《隐私政策》", 0, false) + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		( ( TextView ) this.findCachedView( R.id.tv_ckyhxy ) ).setMovementMethod( LinkMovementMethod.getInstance() );
		( ( TextView ) this.findCachedView( R.id.tv_ckyhxy ) ).setText( spannable );
	}
	
	@SuppressLint( "UseCompatLoadingForDrawables" )
	@Override
	public void onClick(View view) {
		// A null view leaves id null; then no branch matches and nothing happens.
		Integer id = ( view != null ? Integer.valueOf( view.getId() ) : null );
		// Agreeing on the main page requires agreeClickChecked. A missing listener is skipped, but
		// the dialog still dismisses.
		if ( id != null && id == R.id.ll_agree ) {
			if ( this.agreeClickChecked ) {
				AgreementListener agreeListener = this.agreementListener;
				if ( agreeListener != null ) {
					agreeListener.onAgree();
				}
				this.dismiss();
			} else {
				Context context = this.getContext();
				if ( context != null ) {
					ToastUtil.makeText( context , "请确认同意用户协议和隐私政策" ).show();
				}
			}
		} else if ( id != null && id == R.id.tv_agree_still ) {
			// Refusal page: this needs its own checkbox, agreeStillChecked. Like ll_agree, this
			// path then dismisses the dialog.
			if ( this.agreeStillChecked ) {
				AgreementListener agreeListener = this.agreementListener;
				if ( agreeListener != null ) {
					agreeListener.onAgree();
				}
				this.dismiss();
			} else {
				Context context = this.getContext();
				if ( context != null ) {
					ToastUtil.makeText( context , "请确认同意用户协议和隐私政策" ).show();
				}
			}
		} else if ( id != null && id == R.id.tv_disagree ) {
			( ( LinearLayout ) this.findCachedView( R.id.ll_content ) ).setVisibility( View.GONE );
			( ( LinearLayout ) this.findCachedView( R.id.ll_refuse ) ).setVisibility( View.VISIBLE );
		} else if ( id != null && id == R.id.tv_disagree_again ) {
			// Reached only from the refusal page's second decline, since tv_disagree on the main
			// page just hides ll_content and shows ll_refuse without notifying the listener. This
			// is the only path to onDisagree.
			AgreementListener agreeListener = this.agreementListener;
			if ( agreeListener != null ) {
				agreeListener.onDisagree();
			}
			this.dismiss();
		} else if ( id != null && id == R.id.ll_agree_click ) {
			// Each tap flips agreeClickChecked and swaps the icon between the selected and
			// unselected images. With no context the drawable is null, and the icon's background
			// is cleared.
			ImageView imageView;
			Drawable drawable;
			if ( this.agreeClickChecked ) {
				this.agreeClickChecked = false;
				imageView = ( ImageView ) this.findCachedView( R.id.iv_agree_click );
				Context context = this.getContext();
				drawable = ( context == null || context.getResources() == null ? null : context.getResources().getDrawable( R.mipmap.dialog_agree_select_un ) );
			} else {
				this.agreeClickChecked = true;
				imageView = ( ImageView ) this.findCachedView( R.id.iv_agree_click );
				Context context = this.getContext();
				drawable = ( context == null || context.getResources() == null ? null : context.getResources().getDrawable( R.mipmap.dialog_agree_select ) );
			}
			imageView.setBackground( drawable );
		} else if ( id != null && id == R.id.ll_agree_click_stile ) {
			// Same toggle as above for the refusal page's checkbox, driving agreeStillChecked and
			// iv_agree_click_still.
			ImageView imageView;
			Drawable drawable;
			if ( this.agreeStillChecked ) {
				this.agreeStillChecked = false;
				imageView = ( ImageView ) this.findCachedView( R.id.iv_agree_click_still );
				Context context = this.getContext();
				drawable = ( context == null || context.getResources() == null ? null : context.getResources().getDrawable( R.mipmap.dialog_agree_select_un ) );
			} else {
				this.agreeStillChecked = true;
				imageView = ( ImageView ) this.findCachedView( R.id.iv_agree_click_still );
				Context context = this.getContext();
				drawable = ( context == null || context.getResources() == null ? null : context.getResources().getDrawable( R.mipmap.dialog_agree_select ) );
			}
			imageView.setBackground( drawable );
		}
	}
	/**
	 * Returns the cached view when present; otherwise it searches the root view and caches only
	 * hits. It returns null if the fragment has no view yet or the id is absent, and misses are
	 * searched again on later calls.
	 */
	public View findCachedView(int id) {
		Map<Integer, View> viewCache = this.viewCache;
		View view = viewCache.get( id );
		if ( view == null ) {
			View root = getView();
			if ( root == null ) {
				view = null;
			} else {
				view = root.findViewById( id );
				if ( view != null ) {
					viewCache.put( id , view );
				} else
				{
                    view = null;
				}
			}
		}
		return view;
	}
}

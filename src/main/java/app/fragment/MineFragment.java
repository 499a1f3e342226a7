/*
 * Shows a profile screen whose rows open other screens: an about screen, a feedback screen, a
 * settings screen, and two web pages whose address and title come from string resources.
 * onViewCreated makes the fragment the click listener of each row, and onClick picks the target
 * screen from the clicked view's id. Every view is reached through findCachedView, which remembers
 * lookups in viewCache until onDestroyView or clearViewCache empties it.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import com.bawnag.rainforest.R;
import com.lilac.jaguar.AboutActivity;
import com.lilac.jaguar.FeedBackActivity;
import com.lilac.jaguar.SettingsRecommendActivity;
import com.lilac.jaguar.ui.SimpleWebActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MineFragment extends BaseFragment implements View.OnClickListener {

    // Views looked up by id, kept until the fragment's view is destroyed
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the old view tree. The map is emptied after super.onDestroyView() runs so
        // that later lookups do not return those views.
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume; the null check covers a layout without this id and a fragment
        // that has no view yet.
        TextView usernameTv = (TextView) findCachedView(R.id.tv_mine_username);
        if (usernameTv != null) {
            usernameTv.setText(getResources().getString(R.string.mine_user));
        }

        ImageView userHeaderIv = (ImageView) findCachedView(R.id.iv_me_header);
        Drawable background = getResources().getDrawable(R.mipmap.mine_header);
        userHeaderIv.setBackground(background);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after the layout is inflated, so getView() returns the root and these lookups fill
        // viewCache. The header image and username also get this listener but match none of
        // onClick's branches, so clicking them starts nothing.
        LinearLayout aboutLl = (LinearLayout) findCachedView(R.id.ll_about);
        aboutLl.setOnClickListener(this);

        LinearLayout userLl = (LinearLayout) findCachedView(R.id.ll_user);
        userLl.setOnClickListener(this);

        LinearLayout privateLl = (LinearLayout) findCachedView(R.id.ll_priviate);
        privateLl.setOnClickListener(this);

        LinearLayout feedbackLl = (LinearLayout) findCachedView(R.id.ll_feedback);
        feedbackLl.setOnClickListener(this);

        LinearLayout gxhtjLl = (LinearLayout) findCachedView(R.id.ll_gxhtj);
        gxhtjLl.setOnClickListener(this);

        ImageView userHeaderIv = (ImageView) findCachedView(R.id.iv_me_header);
        userHeaderIv.setOnClickListener(this);

        TextView usernameTv = (TextView) findCachedView(R.id.tv_mine_username);
        usernameTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // A null view gives a null id, so no branch matches and nothing starts. Each matched
        // branch returns at once, so one click launches at most one activity.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.ll_about) {
            intent = new Intent(getContext(), AboutActivity.class);
            startActivity(intent);
            return;
        }
        if (id != null && id.intValue() == R.id.ll_user) {
            intent = new Intent(getContext(),SimpleWebActivity.class);
            // The two web pages differ only in the string resources passed under the "url" and
            // "title" extras.
            intent.putExtra("url",getString(R.string.term_of_use_url));
            intent.putExtra("title",getString(R.string.mine_term));
            startActivity(intent);
            return;
        }
        if (id != null && id.intValue() == R.id.ll_priviate) {
            intent = new Intent(getContext(),SimpleWebActivity.class);
            intent.putExtra("url",getString(R.string.privacy_policy_url));
            intent.putExtra("title",getString(R.string.mine_privaty));
            startActivity(intent);
            return;
        }
        if (id != null && id.intValue() == R.id.ll_feedback) {
            intent = new Intent(getContext(),FeedBackActivity.class);
            startActivity(intent);
            return;
        }
        if (id != null && id.intValue() == R.id.ll_gxhtj) {
            intent = new Intent(getContext(),SettingsRecommendActivity.class);
            startActivity(intent);
        }
    }

    // Looks a view up in the fragment's root view and remembers it
    public View findCachedView(int id) {
        // Only successful lookups are stored, so an id missing from the layout is searched again
        // on every call. Null comes back when the fragment has no view, before it is created or
        // after it is destroyed.
        Map<Integer, View> cache = viewCache;
        View cached = cache.get(id);
        if (cached != null) {
            return cached;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        if (found != null) {
            cache.put(id, found);
        }
        return found;
    }

    @Override
    public void clearViewCache() {
        // Empties the same map that onDestroyView clears, so the next findCachedView call searches
        // the view tree again.
        viewCache.clear();
    }
}

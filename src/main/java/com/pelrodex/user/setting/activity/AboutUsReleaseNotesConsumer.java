/*
 * Success handler for the release-notes request on the About screen. A non-empty list is copied
 * into the activity's releaseNotes, each note becomes a VersionReleasePageFragment page, and the
 * view pager opens on the page for the installed version. A null result or empty list shows a "no
 * data" toast and hides the note layouts. It reads and writes the activity's fields directly, so
 * it must run on the main thread.
 */
package com.pelrodex.user.setting.activity;

import android.support.v4.util.Pair;
import android.view.View;

import com.evvenix.net.Result;
import com.evvenix.net.update.entity.ReleaseNoteEntity;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.fragment.VersionReleasePageFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

class AboutUsReleaseNotesConsumer implements Consumer<Result<List<ReleaseNoteEntity>>> {

  final AboutUsActivity activity;

  AboutUsReleaseNotesConsumer(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Result<List<ReleaseNoteEntity>> result) throws Exception {

    // The dialog is dismissed before branching, so it closes on both the data and the no-data
    // path.
    activity.updateDialogHelper.dismiss();
    if (result != null && result.getData() != null && result.getData().size() > 0) {

      activity.layoutVersionNote.setVisibility(View.VISIBLE);
      activity.layoutRoot.setVisibility(View.VISIBLE);
      // Clearing first makes releaseNotes hold exactly this response, even if an earlier response
      // was loaded.
      activity.releaseNotes.clear();
      activity.releaseNotes.addAll(result.getData());
      for (ReleaseNoteEntity releaseNote : activity.releaseNotes) {
        // Each page pairs its note with its fragment, so pages keep the same order as releaseNotes
        // and index i in one list matches index i in the other.
        activity.versionPages.add(new Pair<>(releaseNote, VersionReleasePageFragment.newInstance(releaseNote)));
      }

      if (activity.versionPages != null && activity.versionPages.size() > 0) {

        activity.viewPagerVersion.setAdapter(activity.new VersionPagerAdapter(activity.getSupportFragmentManager()));
        // An offscreen limit equal to the page count keeps every page's fragment alive, so swiping
        // never rebuilds a page.
        activity.viewPagerVersion.setOffscreenPageLimit(activity.versionPages.size());

        // select current version release
        int nCurrIndex = activity.versionPages.size() - 1;
        // Defaults to the last page and picks the first note whose trimmed version equals the
        // app's trimmed version name. With three notes where index 1 matches, page 1 opens; with
        // no match, page 2 opens.
        for (int i = 0; i < activity.releaseNotes.size(); ++i) {
          if (activity.releaseNotes.get(i).getVersion().trim().equals(SystemUtil2.getVersionName
              (activity.getApplicationContext()).trim())) {
            nCurrIndex = i;
            break;
          }
        }

        activity.viewPagerVersion.setCurrentItem(nCurrIndex);
        // Called after setCurrentItem so the note view matches the selected page.
        activity.refreshVersionNote(nCurrIndex);
      }
    } else {
      // Shown when the result, its data or the list is missing or empty.
      ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R
          .string.user_version_check_nodata_label));

      activity.layoutVersionNote.setVisibility(View.GONE);
      activity.layoutRoot.setVisibility(View.GONE);
    }
  }
}

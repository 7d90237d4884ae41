/*
 * Binds a palette screen, layout R.layout.bf, into one object. Under the ConstraintLayout root it
 * holds a back button, a Space, a title and five RecyclerView/AppCompatImageView pairs (classic,
 * general, macaron, morandi, neon). The two inflate overloads create the tree and delegate to
 * bind, so every path runs the same fourteen lookups. Any lookup that returns null stops
 * construction, and the resulting NullPointerException names that id, so a caller never receives a
 * partly filled binding. getRoot returns the same root that bind cast and stored.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class FragmentColorPaletteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RecyclerView classicRecyclerView;

  @NonNull
  public final AppCompatImageView classicSelection;

  @NonNull
  public final RecyclerView generalRecyclerView;

  @NonNull
  public final AppCompatImageView generalSelection;

  @NonNull
  public final RecyclerView macaronRecyclerView;

  @NonNull
  public final AppCompatImageView macaronSelection;

  @NonNull
  public final RecyclerView morandiRecyclerView;

  @NonNull
  public final AppCompatImageView morandiSelection;

  @NonNull
  public final RecyclerView neonRecyclerView;

  @NonNull
  public final AppCompatImageView neonSelection;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView title;

  private FragmentColorPaletteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull RecyclerView classicRecyclerView,
      @NonNull AppCompatImageView classicSelection, @NonNull RecyclerView generalRecyclerView,
      @NonNull AppCompatImageView generalSelection, @NonNull RecyclerView macaronRecyclerView,
      @NonNull AppCompatImageView macaronSelection, @NonNull RecyclerView morandiRecyclerView,
      @NonNull AppCompatImageView morandiSelection, @NonNull RecyclerView neonRecyclerView,
      @NonNull AppCompatImageView neonSelection, @NonNull Space space,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.classicRecyclerView = classicRecyclerView;
    this.classicSelection = classicSelection;
    this.generalRecyclerView = generalRecyclerView;
    this.generalSelection = generalSelection;
    this.macaronRecyclerView = macaronRecyclerView;
    this.macaronSelection = macaronSelection;
    this.morandiRecyclerView = morandiRecyclerView;
    this.morandiSelection = morandiSelection;
    this.neonRecyclerView = neonRecyclerView;
    this.neonSelection = neonSelection;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorPaletteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container. The caller has
    // to supply them when adding the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorPaletteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The inflater only uses parent for layout
    // params, and the explicit addView call decides attachment, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorPaletteLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    // Lookups run in field order from R.id.d2 to title. For example, if R.id.d2, R.id.fs and
    // R.id.ft resolve but R.id.jj does not, the break leaves id equal to R.id.jj, and the message
    // names that one and not any later missing id.
    missingId: {
      // findViewById searches the root and its descendants, so an id that sits on the root view
      // itself would also match.
      id = R.id.d2;
      AppCompatImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // Each palette group is looked up as its RecyclerView followed by its selection image, using
      // adjacent ids: fs/ft, jj/jk, me/mf, nf/ng and og/oh.
      id = R.id.fs;
      RecyclerView classicRecyclerView = rootView.findViewById(id);
      if (classicRecyclerView == null) {
        break missingId;
      }

      id = R.id.ft;
      AppCompatImageView classicSelection = rootView.findViewById(id);
      if (classicSelection == null) {
        break missingId;
      }

      id = R.id.jj;
      RecyclerView generalRecyclerView = rootView.findViewById(id);
      if (generalRecyclerView == null) {
        break missingId;
      }

      id = R.id.jk;
      AppCompatImageView generalSelection = rootView.findViewById(id);
      if (generalSelection == null) {
        break missingId;
      }

      id = R.id.me;
      RecyclerView macaronRecyclerView = rootView.findViewById(id);
      if (macaronRecyclerView == null) {
        break missingId;
      }

      id = R.id.mf;
      AppCompatImageView macaronSelection = rootView.findViewById(id);
      if (macaronSelection == null) {
        break missingId;
      }

      id = R.id.nf;
      RecyclerView morandiRecyclerView = rootView.findViewById(id);
      if (morandiRecyclerView == null) {
        break missingId;
      }

      id = R.id.ng;
      AppCompatImageView morandiSelection = rootView.findViewById(id);
      if (morandiSelection == null) {
        break missingId;
      }

      id = R.id.og;
      RecyclerView neonRecyclerView = rootView.findViewById(id);
      if (neonRecyclerView == null) {
        break missingId;
      }

      id = R.id.oh;
      AppCompatImageView neonSelection = rootView.findViewById(id);
      if (neonSelection == null) {
        break missingId;
      }

      // R.id.sf is also used by the dynamic text binding. The lookup only searches this root's
      // tree, so the same id in another layout does not conflict.
      id = R.id.sf;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      // The title id is taken from androidx.work.R, not from the app's R imported above. The
      // layout must therefore tag its title with that exact id, or the lookup fails.
      id = androidx.work.R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The arguments are positional, and five of them share the RecyclerView type and five the
      // AppCompatImageView type. Swapping two of them would still compile but would bind the wrong
      // views.
      return new FragmentColorPaletteLayoutBinding((ConstraintLayout) rootView, btnBack,
          classicRecyclerView, classicSelection, generalRecyclerView, generalSelection,
          macaronRecyclerView, macaronSelection, morandiRecyclerView, morandiSelection,
          neonRecyclerView, neonSelection, space, title);
    }
    // Resources.getResourceName throws Resources.NotFoundException for an id it cannot resolve,
    // which would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

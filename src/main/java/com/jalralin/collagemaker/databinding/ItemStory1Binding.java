/*
 * Binds a card-shaped promotional item: a crown image, a name label and a buy label found by ID,
 * plus a banner reference that is the root card itself. inflate builds the card and passes it to
 * bind, which checks the three looked-up children in order and throws a NullPointerException
 * naming the first one absent.
 */
package com.jalralin.collagemaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import videostory.template.animatedstorymaker.R;

public final class ItemStory1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView crown;

  @NonNull
  public final CardView proBanner;

  @NonNull
  public final TextView proName;

  @NonNull
  public final TextView tvBuy;

  private ItemStory1Binding(@NonNull CardView rootView, @NonNull AppCompatImageView crown,
      @NonNull CardView proBanner, @NonNull TextView proName, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.crown = crown;
    this.proBanner = proBanner;
    this.proName = proName;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStory1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true makes the add below throw NullPointerException.
    View root = inflater.inflate(R.layout.cj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStory1Binding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.gc;
      AppCompatImageView crown = rootView.findViewById(id);
      if (crown == null) {
        break missingId;
      }

      // No lookup here: the banner is the root cast to CardView, so proBanner and getRoot() return
      // the same object and this step can never take the missing-ID path; id keeps the previous
      // lookup's value meanwhile.
      CardView proBanner = (CardView) rootView;

      id = R.id.pn;
      TextView proName = rootView.findViewById(id);
      if (proName == null) {
        break missingId;
      }

      id = R.id.vj;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      // The root is cast twice, once for proBanner and once here; both casts need it to be a
      // CardView.
      return new ItemStory1Binding((CardView) rootView, crown, proBanner, proName, tvBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

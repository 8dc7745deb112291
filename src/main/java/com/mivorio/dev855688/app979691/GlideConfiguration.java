/*
 * Makes Glide decode images as full-colour ARGB_8888 bitmaps instead of its default format, and
 * registers no extra loading components.
 */
package com.mivorio.dev855688.app979691;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
	@Override
	public final void applyOptions(final Context context, final GlideBuilder builder) {
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(final Context context, final Glide glide) {
	}
}

package com.mivorio.dev855688.app979691;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
	@Override
	public final void a(final f_2 builder) {
		// PREFER_ARGB_8888 requests 32-bit decoding, four bytes per pixel, with alpha.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}

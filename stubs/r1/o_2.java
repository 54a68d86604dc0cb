package r1;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

/**
 * Stand-in: emoji2's font-request metadata loader (private in FontRequestEmojiCompatConfig) as its
 * inlined load step in UiTaskRunnable kind 3 uses it: context a, font helper c, lock d, callback h;
 * d() fetches the font, b() cleans up. Nothing in the app posts that kind.
 */
public abstract class o_2 {
    public Context a;
    public z9.f_2 c;
    public final Object d = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback h;

    public abstract FontsContractCompat.FontInfo d() throws Exception;

    public abstract void b();
}

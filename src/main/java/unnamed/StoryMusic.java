/*
 * Mutable holder for one music track: name, file path, video and music volumes, speed, an optional
 * time range and fade-in and fade-out flags. Equality, hash and text form cover all eight fields.
 */
package unnamed;

public final class StoryMusic {
    public TimeRange avTimeRange;
    public boolean fadeIn;
    public boolean fadeOut;
    public String musicName;
    public String path;
    public float speed;
    public float videoVolume;
    public float volume;

    /**
     * Only the name and the path must be non-null; the floats, flags and time range, including
     * null, are stored as given.
     */
    public StoryMusic(String str, float f, String str2, float f2, float f3, TimeRange timeRange, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(str, "musicName");
        Intrinsics.checkNotNullParameter(str2, "path");

        this.musicName = str;
        this.videoVolume = f;
        this.path = str2;
        this.volume = f2;
        this.speed = f3;
        this.avTimeRange = timeRange;
        this.fadeIn = z;
        this.fadeOut = z2;
    }

    // Bits of i select the default for the matching argument; avTimeRange is always left null.
    public StoryMusic(String str, float f, String str2, float f2, float f3, TimeRange timeRange, boolean z, boolean z2, int i) {
        // Bit 1 selects the name, 2 the video volume, 4 the path, 8 the volume, 16 the speed, 64
        // fadeIn and 128 fadeOut.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? 1.0f : f, (i & 4) != 0 ? "" : str2, (i & 8) != 0 ? 1.0f : f2, (i & 16) != 0 ? 1.0f : f3, null, (i & 64) != 0 ? false : z, (i & 128) == 0 ? z2 : false);
        int i2 = i & 32;
    }

    public StoryMusic() {
        // The mask 255 sets every bit, so every default applies. The nulls and zeros passed here
        // are ignored: the name and path become empty strings, both volumes and the speed become
        // 1.0, and both fades are false.
        this(null, 0.0f, null, 0.0f, 0.0f, null, false, false, 255);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StoryMusic) {
                StoryMusic storyMusic = (StoryMusic) obj;
                // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from
                // -0.0, which stays consistent with the bit-based hash.
                if (Intrinsics.areEqual(this.musicName, storyMusic.musicName) && Float.compare(this.videoVolume, storyMusic.videoVolume) == 0 && Intrinsics.areEqual(this.path, storyMusic.path) && Float.compare(this.volume, storyMusic.volume) == 0 && Float.compare(this.speed, storyMusic.speed) == 0 && Intrinsics.areEqual(this.avTimeRange, storyMusic.avTimeRange) && this.fadeIn == storyMusic.fadeIn && this.fadeOut == storyMusic.fadeOut) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.musicName;
        // Uses the usual multiply-by-31 chain: null strings and a null time range add 0, floats
        // add their raw bits, and booleans add 1 or 0.
        int hashCode = (((((((((str != null ? str.hashCode() : 0) * 31) + Float.floatToIntBits(this.videoVolume)) * 31) + (this.path != null ? this.path.hashCode() : 0)) * 31) + Float.floatToIntBits(this.volume)) * 31) + Float.floatToIntBits(this.speed)) * 31;
        TimeRange timeRange = this.avTimeRange;
        return ((((hashCode + (timeRange != null ? timeRange.hashCode() : 0)) * 31) + (this.fadeIn ? 1 : 0)) * 31) + (this.fadeOut ? 1 : 0);
    }

    @Override
    public String toString() {
        // Each field is written as name=value, with fields separated by commas and a closing
        // parenthesis at the end; null fields print as null.
        StringBuilder v = FragmentUtils.newStringBuilder("StoryMusic(musicName=");
        v.append(this.musicName);
        v.append(", videoVolume=");
        v.append(this.videoVolume);
        v.append(", path=");
        v.append(this.path);
        v.append(", volume=");
        v.append(this.volume);
        v.append(", speed=");
        v.append(this.speed);
        v.append(", avTimeRange=");
        v.append(this.avTimeRange);
        v.append(", fadeIn=");
        v.append(this.fadeIn);
        v.append(", fadeOut=");
        v.append(this.fadeOut);
        v.append(")");
        return v.toString();
    }
}

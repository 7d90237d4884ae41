/*
 * Room entity for the Story table, one row per story, keyed on createTime. The StoryMusic fields
 * are stored as extra columns of the same row. lottieTemplate, templateInfo and usingLottie exist
 * only at runtime and are left out of storage, equals, hashCode and toString. equals and hashCode
 * both cover the twelve stored fields, so two entities read from the same row compare equal.
 */
package unnamed;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.renrerix.suit.LottieTemplate;

@Entity(tableName = "Story")
public final class StoryEntity {
    public int bgColor;
    /**
     * Primary key, so two stories with the same createTime map to the same row.
     */
    @PrimaryKey
    public final long createTime;
    public boolean customBgColor;
    public final String cover;
    public boolean enableVideo;
    public final java.lang.String name;
    /**
     * Embedded: StoryMusic's fields become columns of Story, and a null music is stored with those
     * columns null.
     */
    @Embedded
    public StoryMusic music;
    public java.lang.String packageId;
    public final boolean pro;
    public final java.lang.String recommendFilter;
    public final java.lang.String resPath;
    public java.lang.String templateRatio;
    /**
     * Ignored by Room, so these hold their default values whenever an entity is loaded.
     */
    @Ignore
    public LottieTemplate lottieTemplate;
    @Ignore
    public unnamed.Player templateInfo;
    @Ignore
    public boolean usingLottie;

    public StoryEntity(long createTime, java.lang.String name, boolean pro, java.lang.String recommendFilter, int bgColor, boolean customBgColor, java.lang.String cover, java.lang.String resPath, java.lang.String templateRatio, boolean enableVideo, java.lang.String packageId, unnamed.StoryMusic music) {
        // The six String arguments must be non-null; music is the one object argument that may be
        // null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(recommendFilter, "recommendFilter");
        Intrinsics.checkNotNullParameter(cover, "cover");
        Intrinsics.checkNotNullParameter(resPath, "resPath");
        Intrinsics.checkNotNullParameter(templateRatio, "templateRatio");
        Intrinsics.checkNotNullParameter(packageId, "packageID");
        this.createTime = createTime;
        this.name = name;
        this.pro = pro;
        this.recommendFilter = recommendFilter;
        this.bgColor = bgColor;
        this.customBgColor = customBgColor;
        this.cover = cover;
        this.resPath = resPath;
        this.templateRatio = templateRatio;
        this.enableVideo = enableVideo;
        this.packageId = packageId;
        this.music = music;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        // The same reference is equal at once. Otherwise obj must be a StoryEntity and each stored
        // field must match, in constructor order, with the first mismatch returning false.
        if (this != obj) {
            if (obj instanceof StoryEntity) {
                StoryEntity storyEntity = (StoryEntity) obj;
                if (this.createTime == storyEntity.createTime) {
                    // Strings and music use null-safe equality, and primitives use ==.
                    if (Intrinsics.areEqual(this.name, storyEntity.name)) {
                        if (this.pro == storyEntity.pro) {
                            if (Intrinsics.areEqual(this.recommendFilter, storyEntity.recommendFilter)) {
                                if (this.bgColor == storyEntity.bgColor) {
                                    if (this.customBgColor == storyEntity.customBgColor) {
                                        if (Intrinsics.areEqual(this.cover, storyEntity.cover)) {
                                            if (Intrinsics.areEqual(this.resPath, storyEntity.resPath)) {
                                                if (Intrinsics.areEqual(this.templateRatio, storyEntity.templateRatio)) {
                                                    if (this.enableVideo == storyEntity.enableVideo) {
                                                        if (Intrinsics.areEqual(this.packageId, storyEntity.packageId)) {
                                                            if (Intrinsics.areEqual(this.music, storyEntity.music)) {
                                                                return true;
                                                            }
                                                            return false;
                                                        }
                                                        return false;
                                                    }
                                                    return false;
                                                }
                                                return false;
                                            }
                                            return false;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * The hash depends on mutable fields such as bgColor and music, so changing one while the
     * entity sits in a HashSet or serves as a map key loses it there.
     */
    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones. For example, a createTime of 1
        // gives 1, and the running value becomes 31.
        int result = Long.hashCode(this.createTime) * 31;
        java.lang.String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        // Booleans add 1 or 0 before the next multiply, so a running 10 with pro true becomes (10
        // + 1) * 31 = 341.
        result = (result + (this.pro ? 1 : 0)) * 31;
        java.lang.String recommendFilter = this.recommendFilter;
        // bgColor is added as its own int value, with no hashing.
        result = ((result + (recommendFilter != null ? recommendFilter.hashCode() : 0)) * 31 + this.bgColor) * 31;
        result = (result + (this.customBgColor ? 1 : 0)) * 31;
        java.lang.String cover = this.cover;
        result = (result + (cover != null ? cover.hashCode() : 0)) * 31;
        java.lang.String resPath = this.resPath;
        result = (result + (resPath != null ? resPath.hashCode() : 0)) * 31;
        java.lang.String templateRatio = this.templateRatio;
        result = (result + (templateRatio != null ? templateRatio.hashCode() : 0)) * 31;
        result = (result + (this.enableVideo ? 1 : 0)) * 31;
        java.lang.String packageId = this.packageId;
        result = (result + (packageId != null ? packageId.hashCode() : 0)) * 31;
        unnamed.StoryMusic music = this.music;
        // The last field is added without a further multiply, and int overflow along the way
        // simply wraps.
        return result + (music != null ? music.hashCode() : 0);
    }

    @Override
    public java.lang.String toString() {
        // The labels isCustomBgColor and packageID differ from the field names, and the ignored
        // fields are left out.
        return FragmentUtils.newStringBuilder("StoryEntity(createTime=").append(this.createTime).append(", name=").append(this.name).append(", pro=").append(this.pro).append(", recommendFilter=").append(this.recommendFilter).append(", bgColor=").append(this.bgColor).append(", isCustomBgColor=").append(this.customBgColor).append(", cover=").append(this.cover).append(", resPath=").append(this.resPath).append(", templateRatio=").append(this.templateRatio).append(", enableVideo=").append(this.enableVideo).append(", packageID=").append(this.packageId).append(", music=").append(this.music).append(")").toString();
    }
}

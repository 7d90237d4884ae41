/*
 * Maps a key to a ".meta" file in a fixed base directory, naming it with FragmentUtils.concat from
 * the key, "user" and ".meta".
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.nio.charset.Charset;

public class MetaFileLocator {

  public static final Charset UTF8 = Charset.forName("UTF-8");

  public final File baseDir;

  public MetaFileLocator(File baseDir) {
    this.baseDir = baseDir;
  }

  @NonNull
  public File getMetaFile(String concurrencyKey) {
    return new File(baseDir, FragmentUtils.concat(concurrencyKey, "user", ".meta"));
  }
}

package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FileItem implements Serializable {
   public long size;
   public long modified;
   public String filePath;
   public long startOffset;
   public transient Uri uri;
   public transient Uri rawUri;
   public final int type;

   public FileItem(String filePath, Uri inputUri, int type) {
      // filePath must be non-null; the check throws before any field is assigned.
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      this.filePath = filePath;
      this.rawUri = inputUri;
      this.type = type;

      // Resolve URI: use provided URI or convert from file path
      Uri resolvedUri = inputUri;
      // A null URI is derived from filePath, so uri is always non-null afterwards, while rawUri
      // keeps the argument as passed.
      if (resolvedUri == null) {
         resolvedUri = Assertions.toUri(filePath);
         Intrinsics.checkNotNullExpressionValue(resolvedUri, "PathUtils.filePathToUri(filePath)");
      }
      this.uri = resolvedUri;

      // Results are discarded; only the parent path is checked for null
      Assertions.getFileName(this.filePath);
      Intrinsics.checkNotNullExpressionValue(Assertions.getParentPath(this.filePath), "PathUtils.getParentPath(filePath)");
   }

   public final boolean isTypeTwo() {
      return this.type == 2;
   }

   @Override
   public boolean equals(Object other) {
      // Items are equal when either their URIs or their paths match; other types fall back to
      // identity comparison.
      if (other instanceof FileItem) {
         Uri uri = this.uri;
         FileItem item = (FileItem) other;
         return Intrinsics.areEqual(uri, item.uri) || Intrinsics.areEqual(this.filePath, item.filePath);
      }

      return super.equals(other);
   }

   @Override
   public int hashCode() {
      // Equal items share a path or a URI, and a file's URI names one path, so only the path is
      // hashed.
      return this.filePath.hashCode();
   }

   // Uri is not Serializable, so both URIs are written as strings.
   private void writeObject(ObjectOutputStream out) throws IOException {
      out.defaultWriteObject();
      out.writeObject(this.uri.toString());
      out.writeObject(this.rawUri == null ? null : this.rawUri.toString());
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      this.uri = Uri.parse((String) in.readObject());
      String raw = (String) in.readObject();
      this.rawUri = raw == null ? null : Uri.parse(raw);
   }

   @Override
   public String toString() {
      return this.filePath;
   }
}

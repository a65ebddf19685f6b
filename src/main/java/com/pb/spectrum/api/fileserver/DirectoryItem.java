package com.pb.spectrum.api.fileserver;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to represent a directory item (file or folder) from the file system.
 */
@XmlType(name = "DirectoryItem")
public class DirectoryItem implements Serializable, Comparable<DirectoryItem> {
  private String name;
  private String path;
  private boolean isDirectory;
  private long size;
  private Date lastModifiedDate;

  /**
   * Constructs an empty object.
   */
  public DirectoryItem() {}

  /**
   * Constructor to init object from filesystem {@link File}.
   *
   * @param file corresponding file in Filesystem
   */
  public DirectoryItem(File file) {
    // A blank name comes from a root such as "/", so the name is taken from the path and size and
    // date are left unset.
    if (StringUtils.isBlank(file.getName())) {
      // File is a directory.
      name = parseFileName(file.getPath());
      path = parseFileName(file.getAbsolutePath());
      isDirectory = true;
    } else {
      name = parseFileName(file.getName());
      path = parseFileName(file.getAbsolutePath());
      size = file.length();
      lastModifiedDate = new Date(file.lastModified());
      isDirectory = file.isDirectory();
    }
  }

  /**
   * Must read fields in exactly the order serialize writes them. A stored 0 becomes the epoch
   * date, not null.
   */
  public void deserialize(DataInput in) throws IOException {
    name = in.readUTF();
    path = in.readUTF();
    isDirectory = in.readBoolean();
    size = in.readLong();
    lastModifiedDate = new Date(in.readLong());
  }

  public void serialize(DataOutput out) throws IOException {
    // writeUTF rejects a null string and strings over 65535 encoded bytes, so name and path must
    // be set first.
    out.writeUTF(name);
    out.writeUTF(path);
    out.writeBoolean(isDirectory);
    out.writeLong(size);
    // A null date is written as 0, so it reads back as the epoch.
    out.writeLong(lastModifiedDate == null ? 0 : lastModifiedDate.getTime());
  }

  @Override
  public String toString() {
    return "DirectoryItem{" +
        "name='" + name + '\'' +
        ", path='" + path + '\'' +
        ", isDirectory=" + isDirectory +
        ", size=" + size +
        ", lastModifiedDate=" + lastModifiedDate +
        '}';
  }

  public String getName() {
    return name;
  }

  /**
   * Setter for {@link #name}.
   *
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = parseFileName(name);
  }

  public String getPath() {
    return path;
  }

  /**
   * Setter for {@link #path}.
   *
   * @param path to set
   */
  public void setPath(String path) {
    this.path = parseFileName(path);
  }

  public boolean isDirectory() {
    return isDirectory;
  }

  /**
   * Setter for {@link #isDirectory}.
   *
   * @param isDirectory value - true:is a directory, otherwise false.
   */
  public void setDirectory(boolean isDirectory) {
    this.isDirectory = isDirectory;
  }

  public long getSize() {
    return size;
  }

  /**
   * Setter for {@link #size}.
   *
   * @param size to set in bytes
   */
  public void setSize(long size) {
    this.size = size;
  }

  @XmlElement(required = true)
  public Date getLastModifiedDate() {
    return lastModifiedDate;
  }

  /**
   * Setter for {@link #lastModifiedDate}.
   *
   * @param lastModifiedDate to set
   */
  public void setLastModifiedDate(Date lastModifiedDate) {
    this.lastModifiedDate = lastModifiedDate;
  }

  @Override
  public int compareTo(DirectoryItem o) {
    // Orders by name only, case-sensitively; a null name on either side throws.
    return name.compareTo(o.getName());
  }

  /**
   * Backslashes become slashes and a single trailing slash is cut unless the whole value is "/".
   * Example: "C:\data\" gives "C:/data"; "a//" gives "a/".
   */
  private String parseFileName(String fileName) {
    if (fileName == null) {
      return null;
    }

    fileName = fileName.replace('\\', '/');

    if (!fileName.equals("/") && fileName.endsWith("/")) {
      fileName = fileName.substring(0, fileName.length() - 1);
    }

    return fileName;
  }
}

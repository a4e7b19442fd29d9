/*
 * Holds a photo input made of an upload and a name, and turns it into GraphQL input fields. A
 * Builder collects either field, with both absent by default, and build() freezes them into an
 * immutable instance. marshal writes only fields whose Input is defined, so an untouched builder
 * yields an empty object. hashCode() and equals() cover both fields.
 */
package com.renvovo.checkclock.type;

import com.apollographql.apollo.api.FileUpload;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class InPhoto implements InputType {
  private final Input<FileUpload> url;

  private final Input<String> name;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  InPhoto(Input<FileUpload> url, Input<String> name) {
    this.url = url;
    this.name = name;
  }

  public FileUpload url() {
    return this.url.value;
  }

  public String name() {
    return this.name.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (url.defined) {
          // The file goes through the UPLOAD scalar, so the writer gets the FileUpload object
          // paired with that scalar type rather than a plain string.
          writer.writeCustom("url", CustomType.UPLOAD, url.value != null ? url.value : null);
        }
        if (name.defined) {
          writer.writeString("name", name.value != null ? name.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Cached after the first call. For example, h becomes 1000003 and is XORed with url's hash,
    // then multiplied by 1000003 again and XORed with name's hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= url.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InPhoto) {
      InPhoto that = (InPhoto) o;
      return this.url.equals(that.url)
       && this.name.equals(that.name);
    }
    return false;
  }

  public static final class Builder {
    private Input<FileUpload> url = Input.absent();

    private Input<String> name = Input.absent();

    Builder() {
    }

    public Builder url(FileUpload url) {
      // A null argument still marks url as defined, so it is marshalled as an explicit null.
      this.url = Input.fromNullable(url);
      return this;
    }

    public Builder name(String name) {
      this.name = Input.fromNullable(name);
      return this;
    }

    public Builder urlInput(Input<FileUpload> url) {
      this.url = Utils.checkNotNull(url, "url == null");
      return this;
    }

    public Builder nameInput(Input<String> name) {
      this.name = Utils.checkNotNull(name, "name == null");
      return this;
    }

    public InPhoto build() {
      return new InPhoto(url, name);
    }
  }
}

/*
 * Holds one stock-change record and turns it into GraphQL input fields. All five fields are
 * Inputs, so a Builder with nothing set builds an instance that marshals to an empty object. Each
 * field appears only once its plain setter or its Input setter has defined it. build() copies the
 * current builder values into an immutable instance, and hashCode() and equals() cover all five
 * fields.
 */
package com.renvovo.checkclock.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class UpdateBatch implements InputType {
  private final Input<Integer> productstore_id;

  private final Input<Integer> changetype_id;

  private final Input<String> salestype;

  private final Input<Integer> amount_changed;

  /**
   * Typed as Object, so the class accepts any value here, and it is marshalled through the DATE
   * scalar.
   */
  private final Input<Object> device_time;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  UpdateBatch(Input<Integer> productstore_id, Input<Integer> changetype_id, Input<String> salestype,
      Input<Integer> amount_changed, Input<Object> device_time) {
    this.productstore_id = productstore_id;
    this.changetype_id = changetype_id;
    this.salestype = salestype;
    this.amount_changed = amount_changed;
    this.device_time = device_time;
  }

  /**
   * Returns null both when the id was never set and when it was set to null; only the Input
   * wrapper keeps those two cases apart.
   */
  public Integer productstore_id() {
    return this.productstore_id.value;
  }

  public Integer changetype_id() {
    return this.changetype_id.value;
  }

  public String salestype() {
    return this.salestype.value;
  }

  public Integer amount_changed() {
    return this.amount_changed.value;
  }

  public Object device_time() {
    return this.device_time.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // No field in this class is written unconditionally, and each check skips a field whose
        // Input is absent.
        if (productstore_id.defined) {
          writer.writeInt("productstore_id", productstore_id.value != null ? productstore_id.value : null);
        }
        if (changetype_id.defined) {
          writer.writeInt("changetype_id", changetype_id.value != null ? changetype_id.value : null);
        }
        if (salestype.defined) {
          writer.writeString("salestype", salestype.value != null ? salestype.value : null);
        }
        if (amount_changed.defined) {
          writer.writeInt("amount_changed", amount_changed.value != null ? amount_changed.value : null);
        }
        if (device_time.defined) {
          // Uses writeCustom with DATE, so the writer receives the scalar type together with the
          // raw object.
          writer.writeCustom("device_time", CustomType.DATE, device_time.value != null ? device_time.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Starts from 1 and runs one multiply-by-1000003 and XOR round per field in declaration order,
    // then caches h. Int overflow wraps silently.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= productstore_id.hashCode();
      h *= 1000003;
      h ^= changetype_id.hashCode();
      h *= 1000003;
      h ^= salestype.hashCode();
      h *= 1000003;
      h ^= amount_changed.hashCode();
      h *= 1000003;
      h ^= device_time.hashCode();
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
    if (o instanceof UpdateBatch) {
      UpdateBatch that = (UpdateBatch) o;
      // Delegates every field to Input.equals, so two instances match only if each wrapped field
      // matches.
      return this.productstore_id.equals(that.productstore_id)
       && this.changetype_id.equals(that.changetype_id)
       && this.salestype.equals(that.salestype)
       && this.amount_changed.equals(that.amount_changed)
       && this.device_time.equals(that.device_time);
    }
    return false;
  }

  public static final class Builder {
    /**
     * All five fields start as Input.absent(), which is the state that marshal skips.
     */
    private Input<Integer> productstore_id = Input.absent();

    private Input<Integer> changetype_id = Input.absent();

    private Input<String> salestype = Input.absent();

    private Input<Integer> amount_changed = Input.absent();

    private Input<Object> device_time = Input.absent();

    Builder() {
    }

    public Builder productstore_id(Integer productstore_id) {
      // fromNullable keeps the field defined for a null argument, so productstore_id(null) sends
      // an explicit null.
      this.productstore_id = Input.fromNullable(productstore_id);
      return this;
    }

    public Builder changetype_id(Integer changetype_id) {
      this.changetype_id = Input.fromNullable(changetype_id);
      return this;
    }

    public Builder salestype(String salestype) {
      this.salestype = Input.fromNullable(salestype);
      return this;
    }

    public Builder amount_changed(Integer amount_changed) {
      this.amount_changed = Input.fromNullable(amount_changed);
      return this;
    }

    public Builder device_time(Object device_time) {
      this.device_time = Input.fromNullable(device_time);
      return this;
    }

    public Builder productstore_idInput(Input<Integer> productstore_id) {
      // Replaces the whole wrapper, which lets a caller pass Input.absent() to drop a field set
      // earlier. A null wrapper fails in checkNotNull.
      this.productstore_id = Utils.checkNotNull(productstore_id, "productstore_id == null");
      return this;
    }

    public Builder changetype_idInput(Input<Integer> changetype_id) {
      this.changetype_id = Utils.checkNotNull(changetype_id, "changetype_id == null");
      return this;
    }

    public Builder salestypeInput(Input<String> salestype) {
      this.salestype = Utils.checkNotNull(salestype, "salestype == null");
      return this;
    }

    public Builder amount_changedInput(Input<Integer> amount_changed) {
      this.amount_changed = Utils.checkNotNull(amount_changed, "amount_changed == null");
      return this;
    }

    public Builder device_timeInput(Input<Object> device_time) {
      this.device_time = Utils.checkNotNull(device_time, "device_time == null");
      return this;
    }

    public UpdateBatch build() {
      // Passes the builder's current Inputs straight to the constructor. Later setter calls
      // replace the builder's fields and leave instances already built unchanged.
      return new UpdateBatch(productstore_id, changetype_id, salestype, amount_changed, device_time);
    }
  }
}

/*
 * Holds the input for creating a product store entry and turns it into GraphQL input fields. A
 * caller gets a Builder from builder(), sets values, then calls build(), which hands the builder's
 * current values to the package-private constructor, and the result is immutable. marshaller()
 * always writes the two int ids, but writes each of the five wrapped fields only when its Input is
 * defined. hashCode() and equals() read all seven fields, so equal instances hash alike.
 */
package com.renvovo.checkclock.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Input des product store baru
 */
public final class Createproductstores implements InputType {
  /**
   * Plain int with no absent state, so it is always marshalled, and a builder that never set it
   * yields 0.
   */
  private final int product_id;

  private final int store_id;

  /**
   * Wrapped in Input so the marshaller can tell an unset field, which it omits, from one set to
   * null, which it sends.
   */
  private final Input<Integer> product_qty;

  private final Input<Object> store_price;

  private final Input<Object> distributor_price_local;

  private final Input<Integer> bottomstock_local;

  private final Input<String> description;

  /**
   * Cache for hashCode(). It is volatile so other threads see the stored value once the flag is
   * set, and transient so it is not serialized. A race only makes two threads compute the same
   * value.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  Createproductstores(int product_id, int store_id, Input<Integer> product_qty,
      Input<Object> store_price, Input<Object> distributor_price_local,
      Input<Integer> bottomstock_local, Input<String> description) {
    this.product_id = product_id;
    this.store_id = store_id;
    this.product_qty = product_qty;
    this.store_price = store_price;
    this.distributor_price_local = distributor_price_local;
    this.bottomstock_local = bottomstock_local;
    this.description = description;
  }

  public int product_id() {
    return this.product_id;
  }

  public int store_id() {
    return this.store_id;
  }

  /**
   * Stok awal untuk store
   */
  public Integer product_qty() {
    // Returns the wrapped value, so an absent field and one explicitly set to null both give null
    // here.
    return this.product_qty.value;
  }

  /**
   * Harga produk di tablet store.
   */
  public Object store_price() {
    return this.store_price.value;
  }

  /**
   * Harga di gudang internal.
   */
  public Object distributor_price_local() {
    return this.distributor_price_local.value;
  }

  /**
   * Bottom stock
   */
  public Integer bottomstock_local() {
    return this.bottomstock_local.value;
  }

  /**
   * Keterangan store.
   */
  public String description() {
    return this.description.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeInt("product_id", product_id);
        writer.writeInt("store_id", store_id);
        // A defined Input is written even when its value is null. So product_qty(null) sends an
        // explicit null, while a field never set is left out entirely.
        if (product_qty.defined) {
          writer.writeInt("product_qty", product_qty.value != null ? product_qty.value : null);
        }
        if (store_price.defined) {
          // Both prices go through the BIGINT custom scalar rather than writeInt, so the writer
          // receives the value as an Object paired with that scalar type.
          writer.writeCustom("store_price", CustomType.BIGINT, store_price.value != null ? store_price.value : null);
        }
        if (distributor_price_local.defined) {
          writer.writeCustom("distributor_price_local", CustomType.BIGINT, distributor_price_local.value != null ? distributor_price_local.value : null);
        }
        if (bottomstock_local.defined) {
          writer.writeInt("bottomstock_local", bottomstock_local.value != null ? bottomstock_local.value : null);
        }
        if (description.defined) {
          writer.writeString("description", description.value != null ? description.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed on first call and cached. Each step multiplies by 1000003 and XORs in the next
    // field's hash, and int overflow wraps silently. For example, with product_id 2 the first
    // steps give 1 * 1000003 = 1000003, then 1000003 ^ 2 = 1000001.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= product_id;
      h *= 1000003;
      h ^= store_id;
      h *= 1000003;
      h ^= product_qty.hashCode();
      h *= 1000003;
      h ^= store_price.hashCode();
      h *= 1000003;
      h ^= distributor_price_local.hashCode();
      h *= 1000003;
      h ^= bottomstock_local.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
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
    if (o instanceof Createproductstores) {
      Createproductstores that = (Createproductstores) o;
      // The ints compare by value and the Input fields use Input.equals, so every field must match
      // on both sides.
      return this.product_id == that.product_id
       && this.store_id == that.store_id
       && this.product_qty.equals(that.product_qty)
       && this.store_price.equals(that.store_price)
       && this.distributor_price_local.equals(that.distributor_price_local)
       && this.bottomstock_local.equals(that.bottomstock_local)
       && this.description.equals(that.description);
    }
    return false;
  }

  /**
   * Setters may be called in any order. The five optional fields start absent, so any setter that
   * is not called leaves that field out of the marshalled input.
   */
  public static final class Builder {
    private int product_id;

    private int store_id;

    private Input<Integer> product_qty = Input.absent();

    private Input<Object> store_price = Input.absent();

    private Input<Object> distributor_price_local = Input.absent();

    private Input<Integer> bottomstock_local = Input.absent();

    private Input<String> description = Input.absent();

    Builder() {
    }

    public Builder product_id(int product_id) {
      this.product_id = product_id;
      return this;
    }

    public Builder store_id(int store_id) {
      this.store_id = store_id;
      return this;
    }

    /**
     * Stok awal untuk store
     */
    public Builder product_qty(Integer product_qty) {
      // fromNullable marks the field defined even for a null argument, so null is sent as an
      // explicit null rather than omitted.
      this.product_qty = Input.fromNullable(product_qty);
      return this;
    }

    /**
     * Harga produk di tablet store.
     */
    public Builder store_price(Object store_price) {
      this.store_price = Input.fromNullable(store_price);
      return this;
    }

    /**
     * Harga di gudang internal.
     */
    public Builder distributor_price_local(Object distributor_price_local) {
      this.distributor_price_local = Input.fromNullable(distributor_price_local);
      return this;
    }

    /**
     * Bottom stock
     */
    public Builder bottomstock_local(Integer bottomstock_local) {
      this.bottomstock_local = Input.fromNullable(bottomstock_local);
      return this;
    }

    /**
     * Keterangan store.
     */
    public Builder description(String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    /**
     * Stok awal untuk store
     */
    public Builder product_qtyInput(Input<Integer> product_qty) {
      // Takes a caller-built Input, which lets the field be reset to Input.absent(). The wrapper
      // itself must not be null, and checkNotNull throws with the given message if it is.
      this.product_qty = Utils.checkNotNull(product_qty, "product_qty == null");
      return this;
    }

    /**
     * Harga produk di tablet store.
     */
    public Builder store_priceInput(Input<Object> store_price) {
      this.store_price = Utils.checkNotNull(store_price, "store_price == null");
      return this;
    }

    /**
     * Harga di gudang internal.
     */
    public Builder distributor_price_localInput(Input<Object> distributor_price_local) {
      this.distributor_price_local = Utils.checkNotNull(distributor_price_local, "distributor_price_local == null");
      return this;
    }

    /**
     * Bottom stock
     */
    public Builder bottomstock_localInput(Input<Integer> bottomstock_local) {
      this.bottomstock_local = Utils.checkNotNull(bottomstock_local, "bottomstock_local == null");
      return this;
    }

    /**
     * Keterangan store.
     */
    public Builder descriptionInput(Input<String> description) {
      this.description = Utils.checkNotNull(description, "description == null");
      return this;
    }

    public Createproductstores build() {
      // Each call builds a new instance from the current values, so later setter calls do not
      // alter instances already built.
      return new Createproductstores(product_id, store_id, product_qty, store_price, distributor_price_local, bottomstock_local, description);
    }
  }
}

/*
 * Holds one product line of an order and turns it into GraphQL input fields. The Builder collects
 * a product store id, an optional quantity and an out-of-stock flag, and build() copies them into
 * an immutable instance. Only order_qty can be left out of the marshalled input, because the id
 * and the flag are primitives and are always written. hashCode() and equals() cover all three
 * fields.
 */
package com.renvovo.checkclock.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class ProductOrderInput implements InputType {
  private final int productstore_id;

  private final Input<Integer> order_qty;

  /**
   * Primitive boolean, so it defaults to false when the builder never sets it, and it is sent as
   * false rather than omitted.
   */
  private final boolean out_of_stock;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  ProductOrderInput(int productstore_id, Input<Integer> order_qty, boolean out_of_stock) {
    this.productstore_id = productstore_id;
    this.order_qty = order_qty;
    this.out_of_stock = out_of_stock;
  }

  public int productstore_id() {
    return this.productstore_id;
  }

  /**
   * Qty yang dipesan sekarang.
   */
  public Integer order_qty() {
    return this.order_qty.value;
  }

  /**
   * Jika item sudah out of stock saat item dipesan, true.
   */
  public boolean out_of_stock() {
    return this.out_of_stock;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeInt("productstore_id", productstore_id);
        // An order_qty that was never set is omitted, while one set to null through
        // order_qty(null) is written as an explicit null.
        if (order_qty.defined) {
          writer.writeInt("order_qty", order_qty.value != null ? order_qty.value : null);
        }
        writer.writeBoolean("out_of_stock", out_of_stock);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= productstore_id;
      h *= 1000003;
      h ^= order_qty.hashCode();
      h *= 1000003;
      // The boolean is boxed, so its hash is 1231 for true and 1237 for false, and that value is
      // XORed into the running total.
      h ^= Boolean.valueOf(out_of_stock).hashCode();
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
    if (o instanceof ProductOrderInput) {
      ProductOrderInput that = (ProductOrderInput) o;
      return this.productstore_id == that.productstore_id
       && this.order_qty.equals(that.order_qty)
       && this.out_of_stock == that.out_of_stock;
    }
    return false;
  }

  public static final class Builder {
    /**
     * Defaults to 0 if productstore_id(...) is never called, and build() does not check it.
     */
    private int productstore_id;

    private Input<Integer> order_qty = Input.absent();

    private boolean out_of_stock;

    Builder() {
    }

    public Builder productstore_id(int productstore_id) {
      this.productstore_id = productstore_id;
      return this;
    }

    /**
     * Qty yang dipesan sekarang.
     */
    public Builder order_qty(Integer order_qty) {
      this.order_qty = Input.fromNullable(order_qty);
      return this;
    }

    /**
     * Jika item sudah out of stock saat item dipesan, true.
     */
    public Builder out_of_stock(boolean out_of_stock) {
      this.out_of_stock = out_of_stock;
      return this;
    }

    /**
     * Qty yang dipesan sekarang.
     */
    public Builder order_qtyInput(Input<Integer> order_qty) {
      // Accepts Input.absent() to clear a quantity set earlier. A null wrapper throws through
      // checkNotNull.
      this.order_qty = Utils.checkNotNull(order_qty, "order_qty == null");
      return this;
    }

    public ProductOrderInput build() {
      return new ProductOrderInput(productstore_id, order_qty, out_of_stock);
    }
  }
}

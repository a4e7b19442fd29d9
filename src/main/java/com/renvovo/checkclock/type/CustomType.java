package com.renvovo.checkclock.type;

import com.apollographql.apollo.api.FileUpload;
import com.apollographql.apollo.api.ScalarType;

/**
 * Lists the custom GraphQL scalars that the input types pass to writeCustom, each pairing a Java
 * class with a scalar name. BIGINT and DATE map to Object, so their values get no narrower Java
 * type. UPLOAD maps to FileUpload and ID maps to String.
 */
public enum CustomType implements ScalarType {
  BIGINT {
    @Override
    public Class javaType() {
      return Object.class;
    }

    @Override
    public String typeName() {
      return "BigInt";
    }
  },
  DATE {
    @Override
    public Class javaType() {
      return Object.class;
    }

    @Override
    public String typeName() {
      return "Date";
    }
  },
  /**
   * The `Upload` scalar type represents file upload.
   */
  UPLOAD {
    @Override
    public Class javaType() {
      return FileUpload.class;
    }

    @Override
    public String typeName() {
      return "Upload";
    }
  },
  ID {
    @Override
    public Class javaType() {
      return String.class;
    }

    @Override
    public String typeName() {
      return "ID";
    }
  }
}

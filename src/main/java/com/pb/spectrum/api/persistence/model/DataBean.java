package com.pb.spectrum.api.persistence.model;

import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Time;
import com.pb.spectrum.api.persistence.NodeEntity;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a collection of data items with defined names and type info so that each of the items can be easily
 * referenced by the consumer.
 */
@NodeEntity
@XmlRootElement
@XmlType(name = "dataBean")
@XmlSeeAlso({DateTime.class, Date.class, Time.class, BigDecimal.class, BigInteger.class})
public class DataBean implements Serializable {

  @XmlElement
  protected Map<String, String> schema;

  @XmlElement
  protected Map<String, Object> data;

  public DataBean() {
  }

  /**
   * Constructs a new bean with the specified schema and values.  Note that the data for each column defined in the
   * schema will be a direct reference to the values in the specified data map.
   *
   * @param schema the schema for bean - mapping column name to column type
   * @param data   the data for the bean - mapping column name to data value
   */
  public DataBean(Map<String, String> schema, Map<String, Object> data) {
    this.schema = schema;
    this.data = new HashMap<>();
    for (String key : schema.keySet()) {
      this.data.put(key, data.get(key));
    }
  }

  public Map<String, String> getSchema() {
    return schema;
  }

  public Map<String, Object> getData() {
    return data;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DataBean dataBean = (DataBean) o;

    return !(data != null ? !data.equals(dataBean.data) : dataBean.data != null) &&
        !(schema != null ? !schema.equals(dataBean.schema) : dataBean.schema != null);
  }

  @Override
  public int hashCode() {
    int result = schema != null ? schema.hashCode() : 0;
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DataBean{" +
        "schema=" + schema +
        ", data=" + data +
        '}';
  }
}

/*
 * Holds named parameters of any type in one HashMap; each put replaces whatever value the key
 * held, of any type, and the typed getters cast the stored value, returning null for a missing
 * key.
 */
package com.gallevo.sdk.diagnostics;

import java.util.HashMap;

public class ParamStore {

  private HashMap<String, Object> values;

  public ParamStore() {
    values = new HashMap<String, Object>();
  }

  public void putInt(String key, int value) {
    values.put(key, value);
  }

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void putLong(String key, long value) {
    values.put(key, value);
  }

  public void put(String key, Object value) {
    values.put(key, value);
  }

  public Object get(String key) {
    return values.get(key);
  }

  public String getString(String key) {
    return (String)values.get(key);
  }

  /**
   * Throws ClassCastException if the key holds another type, such as a Long from putLong.
   */
  public Integer getInt(String key) {
    return (Integer)values.get(key);
  }

  public Long getLong(String key) {
    return (Long)values.get(key);
  }

}

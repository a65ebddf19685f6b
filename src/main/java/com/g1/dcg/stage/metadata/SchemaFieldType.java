/*
 * A field type whose values are records of a nested schema. On top of the base name, equals,
 * hashCode and checkEquivalent also compare the schema, checkEquivalent doing so through
 * Schema.checkEquivalent. The copy constructor builds a new Schema, so the copy does not share the
 * source's schema.
 */
package com.g1.dcg.stage.metadata;

import jakarta.xml.bind.annotation.XmlType;

import java.util.Objects;

/**
 * A field type whose values are records of the nested schema.
 */
@XmlType(name = "SchemaFieldType")
public class SchemaFieldType extends FieldType {

	private Schema schema;

	public SchemaFieldType() {}

	/**
	 * The schema is deep-copied.
	 */
	public SchemaFieldType(final SchemaFieldType schemaFieldType) {
		setName(schemaFieldType.getName());
		if (schemaFieldType.schema != null)
			this.schema = new Schema(schemaFieldType.schema);
	}

	public SchemaFieldType(final String name, final Schema schema) {
		super(name);
		this.schema = schema;
	}

	public Schema getSchema() {
		return schema;
	}

	public void setSchema(final Schema schema) {
		this.schema = schema;
	}

	@Override
	public boolean checkEquivalent(final FieldType obj) {
		if (!super.checkEquivalent(obj)) return false;
		// super.checkEquivalent compares only names, so a same-named type of another subclass has
		// to be rejected here before the cast.
		if (getClass() != obj.getClass())
			return false;
		final SchemaFieldType other = (SchemaFieldType) obj;
		return schema == null ? other.schema == null : schema.checkEquivalent(other.schema);
	}

	@Override
	public boolean equals(Object o) {
		// super.equals has already required o to have this exact class, so the cast cannot fail.
		if (!super.equals(o)) return false;
		return Objects.equals(schema, ((SchemaFieldType) o).schema);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), schema);
	}
}

package com.peltalia.mycity.view.model;

/**
 * One option of a schema field's "oneOf" list (radio buttons); it carries the same key, value,
 * description and selection as an enum option.
 */
public class OneOf extends Enum {
}

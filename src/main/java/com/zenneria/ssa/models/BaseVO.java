package com.zenneria.ssa.models;

/**
 * Common root of several request and response models. It carries no wire fields.
 */
public class BaseVO {
}

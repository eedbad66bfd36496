package com.lorlaren.mvp_base.domain;

import java.io.Serializable;

/**
 * Base of the list beans; Serializable so they can be cached and passed in intents.
 */
public abstract class Entity implements Serializable {
}

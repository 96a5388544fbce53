package com.project.vivareal.pojos;

import java.io.Serializable;

/**
 * A link attached to a SearchLocation; kept Serializable as SearchLocation is.
 */
public class Link implements Serializable {
}

// Facebook SDK stand-in: the Graph API object of a person.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();
}

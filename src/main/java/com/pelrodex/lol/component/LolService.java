/*
 * Empty implementation of ILolService, and the object that LolComponent registers with the router.
 */
package com.pelrodex.lol.component;

import com.pelrodex.router.component.ILolService;

public class LolService implements ILolService {
}

/*
 * An empty package-private class with no fields or methods.
 */
package com.valretix.ioc.module.base;

class ModuleStub {
}

package app.trace;

import com.google.firebase.components.ComponentRegistrar;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the registrar's component list so that every named component's construction shows up as
 * its own trace section.
 */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) { // the interface's name for process
    List<Component<?>> components = new ArrayList<>();
    // Order is kept, so components come back in the order the registrar listed them.
    for (final Component component : registrar.getComponents()) { // raw: a wildcard's factory type cannot be matched
      final String name = component.getName();
      // Unnamed components are passed through untouched because a trace section needs a name.
      if (name != null) {
        // wrap the factory of each named component in a trace section
        components.add(
                component.withFactory(
                        c ->
                        {
                          // Ending in finally keeps begin and end paired even when the factory
                          // throws, so sections never stay open.
                          try {
                            TraceSections.beginTrace(name);
                            return component.getFactory().create(c); }
                        finally {
                            TraceSections.endTrace();
                          }
                        })); }
      else{
        components.add(component); } }
    return components; } }

/*
 * Contract for anything that can be made visible with show and hidden again with hide.
 */
package de.raltatia.whatsinthefoto.ui;

public interface Indicator {
  public void show();
  public void hide();
}

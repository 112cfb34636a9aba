package ft.mathlet;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import net.mumie.mathletfactory.action.handler.Affine2DMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.DisplayProperties;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.display.PointDisplayProperties;
import net.mumie.mathletfactory.math.geom.affine.Affine2DPoint;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DEllipse;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPoint;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DPolygon;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;

/**
 * Shows complex maps z -> f(z) with the traces of a dragged point and its image.
 */
public class MultivaluedComplexMaps extends SingleG2DCanvasApplet {
  static final Class NUMBER_CLASS = MDouble.class;

  private MMAffine2DPoint dragPoint, valuePoint;
  private MMAffine2DEllipse unitCircle;
  private PointDisplayProperties dragPrp, valuePrp;
  private DisplayProperties circlePrp;
  private JComboBox functionChooser;
  private String[] functions = {
    "z", "z+1", "2z", "-z", "iz", "(1+i)z", "<html>z<sup>2</sup></html>",
    "1/z", "Re(z)", "<html>z&#175;</html>", "<html>9/z&#175;</html>",
    "exp(z)", "exp(1/z)"};
  private MMAffine2DPolygon valuePath, dragPath;
  private JCheckBox showPath;
  private JButton clearButton;
  private DependencyAdapter dpa;

  @Override
  public void init() {
    super.init();
    setTitle(getMessage("MultivaluedComplexMaps.title"));
    // Objects must exist before initialize() configures them and before dependencies reference
    // them.
    createObjects();    
    initialize();
    // Dependencies are set after initialize(), so the clear() inside it does not trigger an
    // update.
    defineDependencies();
    // Hinzufügen der Objekte zum Canvas, damit sie gezeichnet werden
    getCanvas2D().addObject(new MMCoordinateSystem());
    getCanvas2D().addObject(unitCircle);
    getCanvas2D().addObject(valuePath);
    getCanvas2D().addObject(dragPath);
    getCanvas2D().addObject(valuePoint);
    getCanvas2D().addObject(dragPoint);
    
    addText("f(z) =");
    addControl(functionChooser);
    
    insertHSpace(20);
    addControl(showPath);
    insertHSpace(20);
    addControl(clearButton);
    insertLineBreak();
    
    addText("z =", PointDisplayProperties.DARK_RED);
    addControl(dragPoint.getAsContainerContent());
    insertHSpace(50);  
    
    addText("f(z) =", PointDisplayProperties.DARK_BLUE);
    addControl(valuePoint.getAsContainerContent());
    
    addResetButton();
    addScreenShotButton();
  }

  private void createObjects() {
    dragPoint = new MMAffine2DPoint(NUMBER_CLASS);
    valuePoint = new MMAffine2DPoint(NUMBER_CLASS);
    dragPrp = new PointDisplayProperties();
    valuePrp = new PointDisplayProperties();
    circlePrp = new DisplayProperties();
    functionChooser = new JComboBox(functions);
    // Centre (0,0), rotation 0, both half-axes 1: the unit circle as a reference for maps such as
    // 1/z.
    unitCircle = new MMAffine2DEllipse(new double[]{0,0}, 0, 1, 1);
    // Each trace begins with the live point as its only vertex; clear() relies on this first
    // vertex.
    valuePath = new MMAffine2DPolygon(new Affine2DPoint[]{valuePoint});
    dragPath = new MMAffine2DPolygon(new Affine2DPoint[]{dragPoint});
    showPath = new JCheckBox(getMessage("Show_pathes"));
    clearButton = new JButton(getMessage("Clear"));
  }
  
  /**
   * Also used by reset(), so each call registers another set of listeners on the chooser, checkbox
   * and button.
   */
  public void initialize() {
    // Eigenschaften des Drag Punkts (rot)
    dragPoint.setXY(0.2,0.1);
    dragPoint.addHandler(new Affine2DMouseTranslateHandler(getCanvas2D()));
    dragPrp.setObjectColor(PointDisplayProperties.DARK_RED);
    dragPrp.setBorderColor(PointDisplayProperties.DARK_RED);
    dragPoint.setDisplayProperties(dragPrp);

    // Eigenschaften des Value Punkts (blau)
    valuePoint.setXY(0.2,0.1);  
    valuePrp.setObjectColor(PointDisplayProperties.DARK_BLUE);
    valuePrp.setBorderColor(PointDisplayProperties.DARK_BLUE);
    valuePoint.setDisplayProperties(valuePrp);

    // Setze Standard Funktion auf z
    // Lösche Spur, wenn die Funktion gewechselt wird
    functionChooser.setSelectedIndex(0);
    functionChooser.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Fires on both deselect and select of the old and new items, so clear() may run twice per
        // change; it is idempotent. The image is recomputed for the new map before clear().
        dpa.doUpdate();
        clear();
      }
    });
    
    // Eigenschaften des Einheitskreises
    circlePrp.setBorderColor(Color.LIGHT_GRAY);
    circlePrp.setFilled(false);
    unitCircle.setDisplayProperties(circlePrp);
    
    // Eigenschaften der Spur. Zeichne mit offenen Polygonen.
    valuePath.setClosed(false);
    valuePath.setColor(LineDisplayProperties.DARK_BLUE);
    dragPath.setClosed(false);
    dragPath.setColor(LineDisplayProperties.DARK_RED);
    
    // Eigenschaften der CheckBox, die Spur an/ausschaltet
    // Wenn Status wechselt, so starte alles wieder von vorn
    showPath.setSelected(true);
    showPath.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        clear();
      }
    });
    
    // Lösch Funktion für Button
    clearButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear();
      }      
    });
    
    // Lösche alle Spuren
    clear();
  }

  private void defineDependencies() {
    dpa = new DependencyAdapter() {
      @Override
      public void doUpdate() {
        // Wähle dem Index entsprechend die Funktion:
        switch (functionChooser.getSelectedIndex()) {
          // z -> z
          case 0: {
            valuePoint.setX(dragPoint.getXAsDouble());
            // Identity map: the image point simply mirrors the dragged point, so both traces
            // coincide.
            valuePoint.setY(dragPoint.getYAsDouble());
            break;
          }
          // z+1 -> (x+1)+iy
          case 1: {
            valuePoint.setX(dragPoint.getXAsDouble() + 1);
            valuePoint.setY(dragPoint.getYAsDouble());
            break;
          }
          // 2z -> 2z
          case 2: {
            valuePoint.setX(dragPoint.getXAsDouble() * 2);
            valuePoint.setY(dragPoint.getYAsDouble() * 2);
            break;
          }
          // -z -> -z
          case 3: {
            valuePoint.setX(- dragPoint.getXAsDouble());
            valuePoint.setY(- dragPoint.getYAsDouble());
            break;
          }
          // iz -> -y+ix
          case 4: {
            valuePoint.setX(- dragPoint.getYAsDouble());
            valuePoint.setY(dragPoint.getXAsDouble());
            break;
          }
          // (1+i)z -> (x-y)+(x+y)i
          case 5: {
            valuePoint.setX(dragPoint.getXAsDouble() - dragPoint.getYAsDouble());
            valuePoint.setY(dragPoint.getXAsDouble() + dragPoint.getYAsDouble());
            break;
          }
          // z^2 -> x^2 - y^2 + 2xyi
          case 6: {
            valuePoint.setX(
                Math.pow(dragPoint.getXAsDouble(),2) - 
                Math.pow(dragPoint.getYAsDouble(),2));
            valuePoint.setY(
                2 * dragPoint.getXAsDouble() * dragPoint.getYAsDouble());
            break;
          }
          // Funktionen, die 1/z verwenden
          case 7: case 10: case 12: {
            // Squared modulus x^2+y^2, shared by the three maps that divide by z or its conjugate.
            // Example: z = 0.2+0.1i gives mod = 0.05.
            double mod = 
              Math.pow(dragPoint.getXAsDouble(),2) + 
              Math.pow(dragPoint.getYAsDouble(),2);
            
            // Null nicht in Definitionsbereich. 
            if (mod < 1E-3) {
              // Below 1E-3 the image is not recomputed and nothing is traced; valuePoint keeps its
              // last position and a modal error dialog opens on every update while the point stays
              // near zero.
              JOptionPane.showMessageDialog(
                  null, getMessage("not_defined_in_zero"), "Error", 
                  JOptionPane.ERROR_MESSAGE);
              return;
            }
            
            // 1/z
            else if(functionChooser.getSelectedIndex() == 7) {
              // 1/z = conj(z)/|z|^2, so 0.2+0.1i maps to 4-2i.
              valuePoint.setX(dragPoint.getXAsDouble() / mod);
              valuePoint.setY(- dragPoint.getYAsDouble() / mod);
            }
            
            // 9/z_bar 
            else if(functionChooser.getSelectedIndex() == 10) {
              // 9/conj(z) = 9z/|z|^2, which keeps the sign of y; 0.2+0.1i maps to 36+18i.
              valuePoint.setX(9*dragPoint.getXAsDouble() / mod);
              valuePoint.setY(9*dragPoint.getYAsDouble() / mod);
            }
            
            // exp(1/z) -> exp(x/mod - yi/mod)
            else if (functionChooser.getSelectedIndex() == 12) {
              // First form w = 1/z, then apply exp(a+bi) = e^a(cos b + i sin b) to w.
              double tmpX = dragPoint.getXAsDouble() / mod;
              double tmpY = - dragPoint.getYAsDouble() / mod;
              valuePoint.setX(Math.exp(tmpX) * Math.cos(tmpY));
              valuePoint.setY(Math.exp(tmpX) * Math.sin(tmpY));
            }
            break;
          }
          // Re(z) -> x (d.h. Vorschrift (x,y) -> (x,0))
          case 8: {
            valuePoint.setX(dragPoint.getXAsDouble());
            valuePoint.setY(0);
            break;
          }
          // z_bar -> (x,-y)
          case 9: {
            valuePoint.setX(dragPoint.getXAsDouble());
            valuePoint.setY(-dragPoint.getYAsDouble());
            break;
          }
          // exp(z) -> exp(x)*cos(y) + i*exp(x)*sin(y)
          case 11: {
            // e^x grows quickly, so large positive x sends the image far off the canvas and can
            // overflow to infinity.
            valuePoint.setX(Math.exp(dragPoint.getXAsDouble()) * Math.cos(dragPoint.getYAsDouble()));
            valuePoint.setY(Math.exp(dragPoint.getXAsDouble()) * Math.sin(dragPoint.getYAsDouble()));
            break;
          }
        }
        
        // The trace is only extended while the checkbox is selected.
        if (showPath.isSelected()) {
          // Kopien der aktuellen Punkte für die Spur
          Affine2DPoint valueCopy = new Affine2DPoint(valuePoint);
          Affine2DPoint dragCopy = new Affine2DPoint(dragPoint);
          
          // Füge Punkte zur Spur hinzu und zeichne sie
          dragPath.addVertex(dragCopy);
          valuePath.addVertex(valueCopy);
          dragPath.render();
          valuePath.render();
        }
      }
    };
    // Every move of dragPoint, by mouse or by its text fields, recomputes the image and extends
    // the traces.
    valuePoint.dependsOn(dragPoint, dpa);
  }
  
  private void clear() {
    // Zeichne die Spur, wenn Checkbox ausgewählt
    dragPath.setVisible(showPath.isSelected());
    // Entferne alle Punkte außer dem ersten
    dragPath.removeVertices(dragPath.getVerticesCount() - 1);
    // Setze den ersten Punkt auf eine Kopie von dragPoint
    dragPath.setVertex(0, new Affine2DPoint(dragPoint));
    // Nicht geschlossen
    dragPath.setClosed(false);
    // Zeichne die Spur neu
    dragPath.render();
    // Zeichne dragPoint neu
    dragPoint.render();

    // Dasselbe für die Value Path       
    valuePath.setVisible(showPath.isSelected());
    valuePath.removeVertices(valuePath.getVerticesCount() - 1);
    // Same reset for the image trace, anchored at a copy of valuePoint.
    valuePath.setVertex(0, new Affine2DPoint(valuePoint));
    valuePath.setClosed(false);
    valuePath.render();
    valuePoint.render();
    
    // A single repaint after both traces are rebuilt.
    getCanvas2D().repaint();
  }
  
  @Override
  public void reset() {
    initialize();
  }
}
